// Stand-in for the Vungle SDK's com.vungle.ads.internal.ui.VungleWebClient with the static step (d)
// that merged runnables of the project call. No Vungle SDK is here, so the step ends there.
package com.vungle.ads.internal.ui;

import android.webkit.WebView;

public class VungleWebClient {
    public static void d(VungleWebClient client, WebView webView, String data) {
    }
}
