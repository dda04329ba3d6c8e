// Stand-in for Unity Ads's com.unity3d.services.ads.UnityAdsImplementation: only the members that
// merged runnables of the project use. No Unity Ads SDK is here, so nothing happens and nothing is
// read.
package com.unity3d.services.ads;

public class UnityAdsImplementation {
    public static void a(com.unity3d.ads.IUnityAdsLoadListener listener, String placementId) {
    }
}
