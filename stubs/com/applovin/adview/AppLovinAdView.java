// Stand-in for AppLovin's com.applovin.adview.AppLovinAdView, a type that merged runnables of the
// project only cast to and pass on. No AppLovin SDK is here.
package com.applovin.adview;

public class AppLovinAdView {
}
