// Stand-in for the Smaato SDK's com.smaato.sdk.core.lifecycle.ProcessLifecycleOwner with the static
// step (c) that merged runnables of the project call. No Smaato SDK is here, so the step ends there.
package com.smaato.sdk.core.lifecycle;

public class ProcessLifecycleOwner {
    public static void c(ProcessLifecycleOwner owner) {
    }
}
