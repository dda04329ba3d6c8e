// Stand-in for Facebook's Bidding Kit FacebookAdBidFormat: the formats the app bids in.
package com.facebook.biddingkit.gen;

public enum FacebookAdBidFormat {
    BANNER_320_50,
    INTERSTITIAL,
    REWARDED_VIDEO
}
