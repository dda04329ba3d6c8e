// Stand-in for Facebook's Bidding Kit bidder: a bid request for one placement and format. No bid
// server is reached: a request before BiddingKit.init or without an app id, placement or bidder
// token fails, and any other gets no bid. The callback hears the answer on a worker thread.
package com.facebook.biddingkit.facebook.bidder;

import com.facebook.biddingkit.bridge.BiddingKit;
import com.facebook.biddingkit.gen.BidWithNotification;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;

public final class FacebookBidder {

    private final String appId;
    private final String placementId;
    private final FacebookAdBidFormat format;
    private final String bidderToken;
    private final boolean testMode;

    private FacebookBidder(Builder builder) {
        appId = builder.appId;
        placementId = builder.placementId;
        format = builder.format;
        bidderToken = builder.bidderToken;
        testMode = builder.testMode;
    }

    public void retrieveBid(BidResponseCallback callback) {
        String error;
        if (!BiddingKit.isInitialized()) {
            error = "Bidding Kit is not initialized";
        } else if (isEmpty(appId) || isEmpty(placementId) || isEmpty(bidderToken)) {
            error = "Invalid bid request";
        } else {
            error = "No bid";
        }
        new Thread(() -> callback.onFailure(error), "FacebookBidder").start();
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public interface BidResponseCallback {
        void onResponse(BidWithNotification bid);

        void onFailure(String errorMessage);
    }

    public static final class Builder {

        private final String appId;
        private final String placementId;
        private final FacebookAdBidFormat format;
        private final String bidderToken;
        private boolean testMode;

        public Builder(String appId, String placementId, FacebookAdBidFormat format, String bidderToken) {
            this.appId = appId;
            this.placementId = placementId;
            this.format = format;
            this.bidderToken = bidderToken;
        }

        public Builder setTestMode(boolean enabled) {
            testMode = enabled;
            return this;
        }

        public FacebookBidder build() {
            return new FacebookBidder(this);
        }
    }
}
