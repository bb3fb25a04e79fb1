// Stand-in for React Native's WritableArray: keeps what is pushed into it.
package com.facebook.react.bridge;

import java.util.ArrayList;

/**
 * A list here; React Native's WritableArray is an interface.
 */
public class WritableArray extends ArrayList<Object> {
    public void pushNull() { add(null); }
    public void pushBoolean(boolean value) { add(value); }
    public void pushDouble(double value) { add(value); }
    public void pushInt(int value) { add(value); }
    public void pushString(String value) { add(value); }
    public void pushArray(WritableArray array) { add(array); }
    public void pushMap(WritableMap map) { add(map); }
}
