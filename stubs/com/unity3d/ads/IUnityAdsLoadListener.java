// Stand-in for Unity Ads's com.unity3d.ads.IUnityAdsLoadListener, a type that merged runnables of the
// project only cast to and pass on. No Unity Ads SDK is here.
package com.unity3d.ads;

public interface IUnityAdsLoadListener {
}
