// Stand-in for the AppLovin SDK's AppLovinSdkSettings: the verbose logging flag.
package com.applovin.sdk;

public final class AppLovinSdkSettings {

    private volatile boolean verboseLogging;

    public void setVerboseLogging(boolean enabled) {
        verboseLogging = enabled;
    }

    public boolean isVerboseLoggingEnabled() {
        return verboseLogging;
    }
}
