// Stand-in for Smaato's com.smaato.sdk.core.appbgdetection.AppBackgroundAwareHandler: the static step
// (b) that merged runnables of the project call. No Smaato SDK is here, so the step ends there.
package com.smaato.sdk.core.appbgdetection;

public class AppBackgroundAwareHandler {
    public static void b(AppBackgroundAwareHandler handler, Runnable runnable) {
    }
}
