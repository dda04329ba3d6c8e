// Stand-in for the Smaato SDK's ViewLifecycle: the static step (dispatchToObserver) that a merged
// consumer of the project calls with an observer. No Smaato SDK is here, so the step ends there.
package com.smaato.sdk.core.lifecycle;

public class ViewLifecycle {
    public static void dispatchToObserver(ViewLifecycle lifecycle, Lifecycle.Observer observer) {
    }
}
