// Stand-in for AppLovin's com.applovin.sdk.AppLovinAdVideoPlaybackListener, a type that merged
// runnables of the project only cast to and pass on. No AppLovin SDK is here.
package com.applovin.sdk;

public interface AppLovinAdVideoPlaybackListener {
}
