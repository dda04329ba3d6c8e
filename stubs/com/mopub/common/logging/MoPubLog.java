// Stand-in for the MoPub SDK's MoPubLog: its log levels, and its log calls (the SDK's and a custom
// event adapter's), which write to the Android log under the tag "MoPub".
package com.mopub.common.logging;

import android.util.Log;

import java.util.Arrays;

public final class MoPubLog {

    private MoPubLog() {
    }

    public enum LogLevel {
        DEBUG,
        INFO,
        NONE
    }

    /** What a log line is about: an error or a line of the app's own. */
    public enum SdkLogEvent {
        CUSTOM,
        ERROR
    }

    /** What a custom event adapter's log line is about. */
    public enum AdapterLogEvent {
        LOAD_FAILED,
        SHOW_SUCCESS,
        CLICKED,
        CUSTOM
    }

    public static void log(SdkLogEvent event, Object... args) {
        String message = event + " " + Arrays.toString(args);
        if (event == SdkLogEvent.ERROR) {
            Log.e("MoPub", message);
        } else {
            Log.d("MoPub", message);
        }
    }

    public static void log(String adNetworkId, AdapterLogEvent event, Object... args) {
        String message = adNetworkId + " " + event + " " + Arrays.toString(args);
        if (event == AdapterLogEvent.LOAD_FAILED) {
            Log.e("MoPub", message);
        } else {
            Log.d("MoPub", message);
        }
    }
}
