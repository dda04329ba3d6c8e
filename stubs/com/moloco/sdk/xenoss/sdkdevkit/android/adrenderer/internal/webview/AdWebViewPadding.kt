// Stand-in for the Moloco SDK's ad web view padding
// (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview.adWebViewPadding), which the
// project's web view factory hands to the ad view factory. Its type is not named by the code; none is
// applied here.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

val adWebViewPadding: Int = 0
