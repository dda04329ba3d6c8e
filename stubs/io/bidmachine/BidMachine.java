// Stand-in for the BidMachine SDK's entry point: initialization, test mode, logging, extra networks
// and the consent the app passes on. No auction server is reached: see AdRequest for how requests
// are answered.
package io.bidmachine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class BidMachine {

    static final String TAG = "BidMachine";

    private static volatile boolean initialized;
    private static volatile boolean testMode;
    private static volatile boolean loggingEnabled;
    private static final List<NetworkConfig> networks = new ArrayList<>();
    private static Boolean subjectToGdpr;
    private static boolean consent;
    private static String consentString;
    private static String usPrivacyString;

    private BidMachine() {
    }

    /** Initializes once for a non-empty seller id; the callback runs on the main thread. */
    public static void initialize(Context context, String sellerId, InitializationCallback callback) {
        if (sellerId == null || sellerId.isEmpty()) {
            Log.e(TAG, "Seller id is empty: not initialized");
            return;
        }
        initialized = true;
        log("Initialized with seller id " + sellerId);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onInitialized);
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** Test mode is kept as set; a request's answer is the same in it (see AdRequest). */
    public static void setTestMode(boolean enabled) {
        testMode = enabled;
    }

    static boolean isTestMode() {
        return testMode;
    }

    public static void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }

    public static void registerNetworks(NetworkConfig... configs) {
        synchronized (networks) {
            networks.addAll(Arrays.asList(configs));
        }
        log("Registered networks: " + configs.length);
    }

    public static void setSubjectToGDPR(Boolean subject) {
        subjectToGdpr = subject;
    }

    public static void setConsentConfig(boolean hasConsent, String tcfString) {
        consent = hasConsent;
        consentString = tcfString;
    }

    public static void setUSPrivacyString(String value) {
        usPrivacyString = value;
    }

    static void log(String message) {
        if (loggingEnabled) {
            Log.d(TAG, message);
        }
    }

    /**
     * A shrunk internal that a merged callback of the project reads as a lazy value: the SDK's
     * value for a network name and its list. No BidMachine SDK is here: the value is empty.
     */
    @SuppressWarnings("rawtypes")
    public static Object b(String name, List values) {
        return null;
    }
}
