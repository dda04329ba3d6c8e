// Stand-in for the HyBid (PubNative) SDK's entry point: initialization with an app token, the log
// level and test mode. The listener hears the outcome on the main thread.
package net.pubnative.lite.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import net.pubnative.lite.sdk.utils.Logger;

public final class HyBid {

    private static volatile String appToken;
    private static volatile Logger.Level logLevel = Logger.Level.info;
    private static volatile boolean testMode;

    private HyBid() {
    }

    /** An empty token initializes nothing and reports failure. */
    public static void initialize(String appToken, Application application, InitialisationListener listener) {
        boolean success = appToken != null && !appToken.isEmpty();
        if (success) {
            HyBid.appToken = appToken;
        }
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInitialisationFinished(success));
        }
    }

    public static boolean isInitialized() {
        return appToken != null;
    }

    public static void setLogLevel(Logger.Level level) {
        logLevel = level;
    }

    public static void setTestMode(boolean enabled) {
        testMode = enabled;
    }

    public interface InitialisationListener {
        void onInitialisationFinished(boolean success);
    }

    public static void b(String appToken, InitialisationListener listener) {
    }
}
