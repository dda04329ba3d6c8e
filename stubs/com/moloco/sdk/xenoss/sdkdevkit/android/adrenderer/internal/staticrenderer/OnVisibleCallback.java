// Stand-in for a Moloco SDK internal callback of its static ad renderer
// (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.OnVisibleCallback),
// which the project's visibility action calls with no arguments once the ad is visible.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer;

public interface OnVisibleCallback {
    void invoke();
}
