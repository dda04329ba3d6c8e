// Stand-in for the Ogury SDK's OguryLog: the log level.
package com.ogury.core;

public final class OguryLog {

    public enum Level {
        DEBUG,
        INFO,
        WARNING,
        ERROR
    }

    private static volatile Level level = Level.ERROR;

    private OguryLog() {
    }

    public static void enable(Level value) {
        level = value;
    }
}
