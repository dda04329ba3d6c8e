// Stand-in for the Moloco SDK's static renderer options
// (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticRendererOptions),
// which the project's web view factory hands on to the ad view factory.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer;

public class StaticRendererOptions {
}
