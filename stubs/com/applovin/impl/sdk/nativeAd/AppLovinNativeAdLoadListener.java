// Stand-in for the AppLovin SDK's com.applovin.impl.sdk.nativeAd.AppLovinNativeAdLoadListener, a type
// that merged runnables of the project only cast to and pass on. No AppLovin SDK is here.
package com.applovin.impl.sdk.nativeAd;

public interface AppLovinNativeAdLoadListener {
}
