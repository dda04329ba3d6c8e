// Stand-in for AppLovin MAX's ad listener (com.applovin.mediation.MaxAdListener): a merged runnable
// of the project hands one on to an SDK step; the MAX banner's listener reacts to display and click.
package com.applovin.mediation;

public interface MaxAdListener {

    void onAdDisplayed(MaxAd ad);

    void onAdClicked(MaxAd ad);
}
