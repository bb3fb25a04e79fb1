// Stand-in for React Native's WritableMap: keeps what is put into it.
package com.facebook.react.bridge;

import java.util.HashMap;

/**
 * A map here; React Native's WritableMap is an interface.
 */
public class WritableMap extends HashMap<String, Object> {
    public void putBoolean(String key, boolean value) { put(key, value); }
    public void putDouble(String key, double value) { put(key, value); }
    public void putInt(String key, int value) { put(key, value); }
    public void putString(String key, String value) { put(key, value); }
    public void putArray(String key, WritableArray value) { put(key, value); }
    public void putMap(String key, WritableMap value) { put(key, value); }
}
