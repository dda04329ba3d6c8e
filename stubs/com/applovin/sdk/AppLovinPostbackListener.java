// Stand-in for the AppLovin SDK's com.applovin.sdk.AppLovinPostbackListener, a type that merged
// runnables of the project only cast to and pass on. No AppLovin SDK is here.
package com.applovin.sdk;

public interface AppLovinPostbackListener {
}
