// Stand-in for Smaato's com.smaato.sdk.core.linkhandler.LinkHandler: the static steps (c, a) that merged
// runnables of the project call. No Smaato SDK is here, so each step ends there.
package com.smaato.sdk.core.linkhandler;

public class LinkHandler {
    public static void c(Runnable runnable) {
    }

    public static void a(LinkHandler handler, java.util.List<?> values) {
    }
}
