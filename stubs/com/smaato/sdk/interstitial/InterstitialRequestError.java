// Stand-in for Smaato's com.smaato.sdk.interstitial.InterstitialRequestError, named by a merged
// runnable of the project; the project uses none of its members.
package com.smaato.sdk.interstitial;

public class InterstitialRequestError {
}
