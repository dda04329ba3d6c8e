// Stand-in for Unity Ads's com.unity3d.services.core.properties.SdkProperties: the static step (a) that
// merged runnables of the project call. No Unity Ads SDK is here, so the step ends there.
package com.unity3d.services.core.properties;

public class SdkProperties {
    public static void a(com.unity3d.ads.IUnityAdsInitializationListener listener, com.unity3d.ads.UnityAds.UnityAdsInitializationError error, String message) {
    }
}
