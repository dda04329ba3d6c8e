// Stand-in for Smaato's com.smaato.sdk.core.linkhandler.LinkHandler: the static step (c) that merged
// runnables of the project call. No Smaato SDK is here, so the step ends there.
package com.smaato.sdk.core.linkhandler;

public class LinkHandler {
    public static void c(Runnable runnable) {
    }
}
