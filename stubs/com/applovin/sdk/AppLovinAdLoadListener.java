// Stand-in for AppLovin's com.applovin.sdk.AppLovinAdLoadListener, named by a merged runnable of the
// project; the project uses none of its members.
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
}
