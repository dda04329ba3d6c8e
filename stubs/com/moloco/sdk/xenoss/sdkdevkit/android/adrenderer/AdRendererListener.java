// Stand-in for the Moloco SDK's ad renderer listener
// (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRendererListener), which the project's web
// view factory hands on to the ad view factory.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer;

public interface AdRendererListener {
}
