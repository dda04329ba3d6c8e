// Stand-in for the RenlaRix SDK's com.renlarix.sdk.mraid.MraidAdRendererContainer with the static step
// (c) that merged runnables of the project call. No RenlaRix SDK is here, so the step ends there.
package com.renlarix.sdk.mraid;

public class MraidAdRendererContainer {
    public static void c(MraidAdRendererContainer container) {
    }
}
