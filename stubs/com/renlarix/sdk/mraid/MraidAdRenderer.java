// Stand-in for RenlaRix's com.renlarix.sdk.mraid.MraidAdRenderer: only the members that merged
// runnables of the project use. No RenlaRix SDK is here, so nothing happens and nothing is read.
package com.renlarix.sdk.mraid;

public class MraidAdRenderer {
    public static void j(MraidAdRenderer renderer) {
    }
}
