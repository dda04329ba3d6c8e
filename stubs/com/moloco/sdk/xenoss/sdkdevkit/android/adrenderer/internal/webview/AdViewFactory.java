// Stand-in for the Moloco SDK's ad web view factory
// (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview.AdViewFactory): the call that
// the project's web view factory makes to build the ad view. No Moloco SDK is here, so it builds none.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRendererListener;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticRendererOptions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.MutableStateFlow;

public class AdViewFactory {
    public View invoke(Context context, WebView webView, int flags, MutableStateFlow<Boolean> visibleState,
                       StaticRendererOptions options, Function0<Unit> onVisible, AdRendererListener listener,
                       int padding, boolean expanded) {
        return null;
    }
}
