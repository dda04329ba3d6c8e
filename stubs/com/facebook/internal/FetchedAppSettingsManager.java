// Stand-in for Facebook's com.facebook.internal.FetchedAppSettingsManager: the static step (c) that
// merged runnables of the project call. No Facebook SDK is here, so the step ends there.
package com.facebook.internal;

public class FetchedAppSettingsManager {
    public interface FetchedAppSettingsCallback {
    }

    public static void c(FetchedAppSettingsCallback callback, FetchedAppSettings settings) {
    }
}
