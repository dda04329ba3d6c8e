/*
 * Builds the ad container view for a context by delegating to the injected AdViewFactory with the
 * web view, flags, shared visibility flow, static renderer options and listener. The visibility
 * callback is wrapped in a VisibilityAction bound to that same MutableStateFlow, so the view gets
 * an action that fires onVisible only while the flow holds true. Each call makes a new
 * VisibilityAction and asks config for a new view.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.content.Context
import android.view.View
import android.webkit.WebView
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRendererListener
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.OnVisibleCallback
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticRendererOptions
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Creates the ad web view container view through [config] for the given context.
 */
internal class WebViewFactory(
    private val config: AdViewFactory,
    private val webView: WebView,
    private val flags: Int,
    private val visibleState: MutableStateFlow<Boolean>,
    private val factory: StaticRendererOptions,
    private val listener: AdRendererListener,
    private val onVisible: OnVisibleCallback
) : (Context) -> View {

    override fun invoke(context: Context): View {
        // The argument order must match config's invoke signature.
        val adWebView = config.invoke(
            context,
            webView,
            flags,
            visibleState,
            factory,
            VisibilityAction(visibleState, onVisible),
            listener,
            adWebViewPadding,
            false
        )
        return adWebView
    }
}
