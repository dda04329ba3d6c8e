// Stand-in for Vungle's com.vungle.ads.internal.VungleInitializer: the static step (d) that merged
// runnables of the project call. No Vungle SDK is here, so the step ends there.
package com.vungle.ads.internal;

public class VungleInitializer {
    public static void d(VungleInitializer initializer) {
    }
}
