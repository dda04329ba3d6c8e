// Stand-in for the InMobi SDK's InMobiSdk: the log level.
package com.inmobi.sdk;

public final class InMobiSdk {

    public enum LogLevel {
        NONE,
        ERROR,
        DEBUG
    }

    private static volatile LogLevel logLevel = LogLevel.NONE;

    private InMobiSdk() {
    }

    public static void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    public static void c(SdkInitializationListener listener, String value) {
    }
}
