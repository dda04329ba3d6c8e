// Stand-in for the Unity Ads SDK's UnityAds: the debug flag, and the enums that merged runnables of
// the project name.
package com.unity3d.ads;

public final class UnityAds {

    private static volatile boolean debugMode;

    private UnityAds() {
    }

    public static void setDebugMode(boolean enabled) {
        debugMode = enabled;
    }

    public static boolean getDebugMode() {
        return debugMode;
    }

    public enum UnityAdsInitializationError {
    }

    public enum UnityAdsShowCompletionState {
    }
}
