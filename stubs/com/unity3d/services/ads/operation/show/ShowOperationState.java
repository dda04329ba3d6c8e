// Stand-in for Unity Ads's com.unity3d.services.ads.operation.show.ShowOperationState: the static steps
// (b, d) that merged runnables of the project call. No Unity Ads SDK is here, so each step ends there.
package com.unity3d.services.ads.operation.show;

public class ShowOperationState {
    public static void b(ShowOperationState state, String value) {
    }

    public static void d(ShowOperationState state, com.unity3d.ads.UnityAds.UnityAdsShowCompletionState completionState) {
    }
}
