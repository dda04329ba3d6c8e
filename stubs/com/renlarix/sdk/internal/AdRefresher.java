// Stand-in for RenlaRix's com.renlarix.sdk.internal.AdRefresher: the static step (a) that merged
// runnables of the project call. No RenlaRix SDK is here, so the step ends there.
package com.renlarix.sdk.internal;

public class AdRefresher {
    public static void a(AdRefresher refresher) {
    }
}
