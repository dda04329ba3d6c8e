// Stand-in for the HyBid (PubNative) SDK's Logger levels.
package net.pubnative.lite.sdk.utils;

public final class Logger {

    private Logger() {
    }

    public enum Level {
        verbose,
        debug,
        info,
        warning,
        error,
        none
    }
}
