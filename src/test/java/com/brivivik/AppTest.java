/*
 * Starts the app as the launcher would, then drives the RNFirebase module against the in-memory
 * React and Firebase replacements. Setup runs the launcher activity so that the React context and
 * its native modules exist, then looks RNFirebase up by name. Database tests write through the
 * same FirebaseDatabase singleton the module reads, and check the context's recorded JavaScript
 * calls. Auth and push tests drain the main looper first, so posted callbacks and broadcasts have
 * run before the assertions.
 */
package com.brivivik;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.os.Bundle;
import android.os.Looper;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.ReactApplicationContext;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private ReactApplicationContext reactContext;
    private RNFirebase firebase;

    @Before
    public void launch() throws Exception {
        // Asks the package manager for the launcher entry instead of naming the activity, so the
        // test follows whatever the app declares.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity to resumed, and its onCreate builds the React context that
        // the next line reads.
        Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class), launcher).setup();
        reactContext = ((ReactApplication) app).getReactNativeHost().getReactInstanceManager()
                .getCurrentReactContext();
        firebase = (RNFirebase) reactContext.getNativeModule("RNFirebase");
    }

    @Test
    public void launcherStartsMainActivityWithRNFirebase() {
        assertEquals("Running main component Brivivik", ShadowLog.getLogsForTag("ReactActivity").get(0).msg);
        assertNotNull(firebase);
    }

    @Test
    public void valueListenerEmitsEachValueUntilRemoved() {
        // The node is seeded before listening, so cb1 first gets the existing value; the long
        // 1700000000000 arrives as the double 1.7e12.
        ref("/users/7").setValue(Map.of("name", "Ann", "seen", 1700000000000L));
        firebase.addValueListener("/users/7", "cb1");
        // A child write changes /users/7 too, so cb1 emits again.
        ref("/users/7/name").setValue("Bob");
        // /users/8 holds nothing, so cb2 gets exists false and no data key.
        firebase.addValueListener("/users/8", "cb2");
        firebase.removeListener("/users/7", "cb1");
        // cb1 is removed, so this delete adds no fourth call.
        ref("/users/7").setValue(null);

        assertEquals(List.of(
                List.of("emit", "cb1", Map.of("exists", true, "data", Map.of("name", "Ann", "seen", 1.7e12))),
                List.of("emit", "cb1", Map.of("exists", true, "data", Map.of("name", "Bob", "seen", 1.7e12))),
                List.of("emit", "cb2", Map.of("exists", false))), reactContext.jsCalls);
    }

    @Test
    public void authWithCustomTokenCallsBack() {
        List<List<Object>> results = new ArrayList<>();
        // Success calls back with no arguments, and failure calls back with the error message
        // alone.
        firebase.authWithCustomToken("token", args -> results.add(List.of(args)));
        firebase.authWithCustomToken("", args -> results.add(List.of(args)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(List.of(), List.of("Given custom token is empty")), results);
    }

    @Test
    public void pushMessageIsForwardedAsOrderedBroadcast() throws Exception {
        List<Intent> received = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Fails unless the module sent the broadcast ordered.
                assertTrue(isOrderedBroadcast());
                received.add(intent);
            }
        }, new IntentFilter("au.com.brivivik.FCMNotificationReceived"), Context.RECEIVER_NOT_EXPORTED);
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        // Finds the messaging service that the app declares for this action.
        String service = app.getPackageManager().resolveService(event, 0).serviceInfo.name;
        Bundle data = new Bundle();
        data.putString("title", "Hello");

        Robolectric.buildService(Class.forName(service).asSubclass(FirebaseMessagingService.class)).create().get()
                .onMessageReceived(new RemoteMessage(data));
        shadowOf(Looper.getMainLooper()).idle();

        // The forwarded intent is limited to the app's own package.
        assertEquals(app.getPackageName(), received.get(0).getPackage());
        assertEquals(Map.of("title", "Hello"), ((RemoteMessage) received.get(0).getParcelableExtra("data")).getData());
    }

    private static DatabaseReference ref(String path) {
        // Only the URL's path picks the node, because the in-memory database never reads the host.
        return FirebaseDatabase.getInstance().getReferenceFromUrl("https://appdata.example" + path);
    }
}
