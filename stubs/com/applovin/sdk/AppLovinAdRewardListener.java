// Stand-in for AppLovin's com.applovin.sdk.AppLovinAdRewardListener, named by a merged runnable of the
// project; the project uses none of its members.
package com.applovin.sdk;

public interface AppLovinAdRewardListener {
}
