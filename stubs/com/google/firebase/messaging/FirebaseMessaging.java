// Stand-in for Firebase's com.google.firebase.messaging.FirebaseMessaging: no Firebase project is
// reached, so the registration token is made here, on a worker thread on first use, as a device
// would be issued one, and kept in the app's storage; later fetches give the kept token.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseMessaging {
    private static final String PREFS = "com.google.android.gms.appid";
    private static final String KEY_TOKEN = "token";
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static FirebaseMessaging instance;

    private final FirebaseApp app;

    private FirebaseMessaging(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseMessaging getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseMessaging(app);
        }
        return instance;
    }

    public Task<String> getToken() {
        final TaskCompletionSource<String> source = new TaskCompletionSource<>();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    source.setResult(readOrCreateToken());
                } catch (Exception e) {
                    source.setException(e);
                }
            }
        });
        return source.getTask();
    }

    private synchronized String readOrCreateToken() {
        SharedPreferences prefs = app.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            // The installation's part and the registration's part, URL-safe base64, joined by ':'.
            token = randomPart(16) + ":" + randomPart(105);
            prefs.edit().putString(KEY_TOKEN, token).commit();
        }
        return token;
    }

    private static String randomPart(int bytes) {
        byte[] data = new byte[bytes];
        new SecureRandom().nextBytes(data);
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    // The shrunk auto-init flag (f) and sync step (f()) that a merged runnable of the project calls:
    // the flag reads off, and the step has nothing to sync here.
    public final AutoInitFlag f = new AutoInitFlag();

    public void f() {
    }

    public static final class AutoInitFlag {
        public boolean a() {
            return false;
        }
    }
}
