// Stand-in for the AppLovin SDK's com.applovin.impl.sdk.AppLovinError, a type that merged runnables of
// the project only cast to and pass on. No AppLovin SDK is here.
package com.applovin.impl.sdk;

public class AppLovinError {
}
