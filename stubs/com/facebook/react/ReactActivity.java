// Stand-in for React Native's ReactActivity: starts the React context.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public abstract class ReactActivity extends Activity {

    protected abstract String getMainComponentName();

    /**
     * No root view or JavaScript app here, unlike React Native's ReactActivity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ReactApplication) getApplication()).getReactNativeHost().getReactInstanceManager()
                .createReactContextInBackground();
        Log.i("ReactActivity", "Running main component " + getMainComponentName());
    }
}
