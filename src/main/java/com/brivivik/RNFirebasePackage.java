/*
 * Offers React Native a single native module, a new RNFirebase bound to the context passed in on
 * each call.
 */
package com.brivivik;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

public class RNFirebasePackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return List.of(new RNFirebase(reactContext));
    }
}
