// Stand-in for React Native's ReactInstanceManager: makes the React context and native modules.
package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

public class ReactInstanceManager {
    private final List<ReactPackage> mPackages;
    private ReactApplicationContext mCurrentReactContext;

    ReactInstanceManager(List<ReactPackage> packages) {
        mPackages = packages;
    }

    /**
     * Builds synchronously here, whereas React Native builds the context on a background thread.
     */
    public void createReactContextInBackground() {
        mCurrentReactContext = new ReactApplicationContext();
        for (ReactPackage reactPackage : mPackages) {
            for (NativeModule module : reactPackage.createNativeModules(mCurrentReactContext)) {
                mCurrentReactContext.nativeModules.put(module.getName(), module);
            }
        }
    }

    public ReactApplicationContext getCurrentReactContext() {
        return mCurrentReactContext;
    }
}
