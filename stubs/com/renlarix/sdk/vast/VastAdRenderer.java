// Stand-in for RenlaRix's com.renlarix.sdk.vast.VastAdRenderer: the static step (e) that merged
// runnables of the project call. No RenlaRix SDK is here, so the step ends there.
package com.renlarix.sdk.vast;

public class VastAdRenderer {
    public static void e(VastAdRenderer renderer) {
    }
}
