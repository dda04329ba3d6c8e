// Stand-in for Smaato's com.smaato.sdk.interstitial.model.csm.InterstitialCsmAdLoader: only the members
// that merged runnables of the project use. No Smaato SDK is here, so nothing happens and nothing is
// read.
package com.smaato.sdk.interstitial.model.csm;

public class InterstitialCsmAdLoader {
    public void loadAd() {
    }
}
