// Stand-in for the ironSource SDK's IronLog: log tags that write to the Android log.
package com.ironsource.mediationsdk.logger;

import android.util.Log;

public enum IronLog {
    ADAPTER_API,
    ADAPTER_CALLBACK;

    public void verbose(String message) {
        Log.v("IronSource", name() + ": " + message);
    }

    public void error(String message) {
        Log.e("IronSource", name() + ": " + message);
    }
}
