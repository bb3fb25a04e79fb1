/*
 * Turns plain Java values, maps and lists into React Native bridge maps and arrays, recursing into
 * nested maps and lists. At the top level, null, String, Double, Float and Boolean pass through
 * unchanged. Inside containers, each supported type is written with the matching typed put or
 * push, and Long and Float are widened to double. Unsupported entries are logged and dropped
 * rather than failing the whole conversion.
 */
package com.brivivik;

import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.util.List;
import java.util.Map;

public class NativeToWritableConverter {

    private static final String TAG = "WritableConverter";

    /**
     * Returns a WritableMap for any Map, a WritableArray for any List, and throws for any other
     * type, including a top-level Integer or Long.
     */
    public static Object convert(Object o) {
        if ((o == null) || (o instanceof String) || (o instanceof Double) || (o instanceof Float) || (o instanceof Boolean)) {
            return o;
        } else if (o instanceof Map) {
            WritableMap map = Arguments.createMap();
            // The unchecked cast assumes String keys; a non-String key fails with
            // ClassCastException when the loop assigns it to key.
            Map<String, Object> m = (Map) o;
            for (String key : m.keySet()) {
                Object o1 = m.get(key);
                // Null values are skipped, so the key is absent from the result rather than
                // present with a null value.
                if (o1 != null) {
                    if (o1 instanceof Map) {
                        // The recursive call returns a WritableMap here because its argument is a
                        // Map, which is what makes the cast hold.
                        map.putMap(key, (WritableMap) convert(o1));
                    } else if (o1 instanceof List) {
                        map.putArray(key, (WritableArray) convert(o1));
                    } else if (o1 instanceof Integer) {
                        map.putInt(key, (Integer) o1);
                    } else if (o1 instanceof String) {
                        map.putString(key, (String) o1);
                    } else if (o1 instanceof Double) {
                        map.putDouble(key, (Double) o1);
                    } else if (o1 instanceof Long) {
                        // A double keeps every whole number up to 2^53 exact.
                        map.putDouble(key, ((Long) o1).doubleValue());
                    } else if (o1 instanceof Float) {
                        // Widening float to double keeps the float's binary value, so 0.1f arrives
                        // as about 0.10000000149.
                        map.putDouble(key, ((Float) o1).floatValue());
                    } else if (o1 instanceof Boolean) {
                        map.putBoolean(key, (Boolean) o1);
                    } else {
                        // The entry is dropped and conversion continues with the next key.
                        Log.e(TAG, "Unhandled type " + o1.getClass().getCanonicalName() + " key: " + key + " value: " + o1);
                    }
                }
            }
            return map;
        } else if (o instanceof List) {
            WritableArray array = Arguments.createArray();
            List<Object> l = (List) o;
            for (Object o1 : l) {
                // A null element is pushed as null, so that each element keeps its index.
                if (o1 == null) {
                    array.pushNull();
                } else {
                    if (o1 instanceof Map) {
                        array.pushMap((WritableMap) convert(o1));
                    } else if (o1 instanceof List) {
                        array.pushArray((WritableArray) convert(o1));
                    } else if (o1 instanceof Integer) {
                        array.pushInt((Integer) o1);
                    } else if (o1 instanceof String) {
                        array.pushString((String) o1);
                    } else if (o1 instanceof Double) {
                        array.pushDouble((Double) o1);
                    } else if (o1 instanceof Float) {
                        array.pushDouble(((Float) o1).floatValue());
                    } else if (o1 instanceof Boolean) {
                        array.pushBoolean((Boolean) o1);
                    } else if (o1 instanceof Long) {
                        array.pushDouble(((Long) o1).doubleValue());
                    } else {
                        Log.e(TAG, "Unhandled type " + o1.getClass().getCanonicalName() + " value: " + o1);
                    }
                }
            }
            return array;
        } else {
            // Integer, Long and any other type passed directly to convert end here.
            throw new RuntimeException("Unreachable");
        }
    }
}
