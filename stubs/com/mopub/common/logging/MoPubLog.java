// Stand-in for the MoPub SDK's MoPubLog: its log levels, and its log call, which writes to the
// Android log under the tag "MoPub".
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

    public static void log(SdkLogEvent event, Object... args) {
        String message = event + " " + Arrays.toString(args);
        if (event == SdkLogEvent.ERROR) {
            Log.e("MoPub", message);
        } else {
            Log.d("MoPub", message);
        }
    }
}
