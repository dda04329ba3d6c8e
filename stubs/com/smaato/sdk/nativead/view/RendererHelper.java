// Stand-in for Smaato's com.smaato.sdk.nativead.view.RendererHelper: only the members that merged
// runnables of the project use. No Smaato SDK is here, so nothing happens and nothing is read.
package com.smaato.sdk.nativead.view;

public class RendererHelper {
    public static void a(android.widget.FrameLayout container, com.smaato.sdk.richmedia.widget.RichMediaAdContentView view) {
    }
}
