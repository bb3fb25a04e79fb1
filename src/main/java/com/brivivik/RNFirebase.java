/*
 * Bridges Firebase Realtime Database value listeners and custom-token sign-in to JavaScript as a
 * React Native module. JavaScript registers a listener for a path under a callback id. Each data
 * change or cancellation becomes a map, is converted to bridge types, and is emitted as a device
 * event named by that callback id. Database references are cached per path and listeners per
 * callback id. Offline persistence is switched on once per process, in the first constructor call,
 * before any reference is obtained.
 */
package com.brivivik;

import android.support.annotation.NonNull;
import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

// Firebase protocol
// common methods params: path: string (path to target node), callbackId: string (callback id)
// $CALLBACK_ID message is sent from native modules to javascript
//
// ADD_VALUE_LISTENER (path: string, callbackId: string)
// REMOVE_LISTENER (path: string, callbackId: string)
// $CALLBACK_ID value received from firebase
//   value is a map containing the following keys:
//   data: the data, can be any type, missing if there is no data associated with the callback
//   exists: boolean, true if there is data, false otherwise
//   error: the message, sent alone if the listener is cancelled
//

@SuppressWarnings("unused")
public class RNFirebase extends ReactContextBaseJavaModule {

    private static final String TAG = RNFirebase.class.getCanonicalName();
    private static final String DATABASE_URL = "https://appdata.example";

    /**
     * Starts true and is cleared by the first constructor, so persistence is enabled only once per
     * process even if the module is built again. setPersistenceEnabled must run before the
     * database is otherwise used.
     */
    private static boolean firebasePersistenceDisabled = true;
    /**
     * Caches one reference per path, so add and remove calls for the same path share one reference
     * object.
     */
    private Map<String, DatabaseReference> refs = new HashMap<>();
    /**
     * Keyed by callback id alone, so removal finds a listener only by its id; the path given to
     * removeListener only selects the reference.
     */
    private Map<String, ValueEventListener> listeners = new HashMap<>();

    public RNFirebase(ReactApplicationContext reactContext) {
        super(reactContext);
        if (firebasePersistenceDisabled) {
            firebasePersistenceDisabled = false;
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        }
    }

    @Override
    public String getName() {
        return "RNFirebase";
    }

    private DatabaseReference getRef(String path) {
        if (!refs.containsKey(path)) {
            // The path is concatenated onto the base URL without a separator, so the path
            // "/users/1" yields the base URL followed by "/users/1".
            refs.put(path, FirebaseDatabase.getInstance().getReferenceFromUrl(DATABASE_URL + path));
        }
        return refs.get(path);
    }

    @ReactMethod
    public void addValueListener(String path, final String callbackId) {
        Log.d(TAG, "ADD_VALUE_LISTENER: path: " + path + " callbackId: " + callbackId);
        DatabaseReference ref = getRef(path);
        // Firebase delivers the current value right after attaching and again on every change,
        // each time through onDataChange.
        ValueEventListener listener = ref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Map<String, Object> map = new HashMap<>();
                if (dataSnapshot.exists()) {
                    // getValue yields nested Maps, Lists, Strings, Longs, Doubles and Booleans,
                    // all handled by the converter; whole numbers arrive as Long and reach
                    // JavaScript as doubles.
                    map.put("data", dataSnapshot.getValue());
                    map.put("exists", true);
                } else {
                    map.put("exists", false);
                }
                sendEvent(callbackId, map);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(TAG, "Unexpected method called.");
                Map<String, Object> map = new HashMap<>();
                map.put("error", databaseError.getMessage());
                sendEvent(callbackId, map);
            }
        });
        // Stored after attaching, so the same callback id can later detach this exact listener
        // instance.
        listeners.put(callbackId, listener);
    }

    private void sendEvent(String eventName,
                           @Nullable Object body) {
        // The event name is the callback id itself, and the body goes through
        // NativeToWritableConverter so nested values become bridge types.
        getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, NativeToWritableConverter.convert(body));
    }

    @ReactMethod
    public void removeListener(String path, final String callbackId) {
        Log.d(TAG, "REMOVE_LISTENER: path: " + path + " callbackId: " + callbackId);
        DatabaseReference ref = getRef(path);
        // Removing the entry first means a second removal for the same id finds null and does
        // nothing.
        ValueEventListener listener = listeners.remove(callbackId);
        if (listener != null) {
            ref.removeEventListener(listener);
        }
    }

    @ReactMethod
    public void authWithCustomToken (String token, final Callback callback) {
        Log.d(TAG, "AUTH_WITH_CUSTOM_TOKEN");
        // Sign-in completes asynchronously, and the callback is invoked once: with no arguments on
        // success, or with the error message on failure.
        FirebaseAuth.getInstance().signInWithCustomToken(token).addOnSuccessListener(new OnSuccessListener<AuthResult>() {
            @Override
            public void onSuccess(AuthResult authResult) {
                Log.d(TAG, "Authentication success.");
                callback.invoke();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.e(TAG, "Authentication failure.");
                callback.invoke(e.getMessage());
            }
        });
    }

}
