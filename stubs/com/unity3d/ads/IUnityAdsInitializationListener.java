// Stand-in for Unity Ads's com.unity3d.ads.IUnityAdsInitializationListener: only the members that
// merged runnables of the project use. No Unity Ads SDK is here, so nothing happens and nothing is
// read.
package com.unity3d.ads;

public interface IUnityAdsInitializationListener {
    void onInitializationComplete();
}
