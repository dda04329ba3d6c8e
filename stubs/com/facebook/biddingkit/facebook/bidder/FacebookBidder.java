// Stand-in for Facebook's Bidding Kit bidder: a bid request for one placement and format. No bid
// server is reached: a request before BiddingKit.init or without an app id, placement or bidder
// token fails, one without a placement gets no bid, and any other gets a placeholder bid at the
// stand-in's price (STAND_IN_PRICE). The callback hears the answer on a worker thread.
package com.facebook.biddingkit.facebook.bidder;

import com.facebook.biddingkit.bridge.BiddingKit;
import com.facebook.biddingkit.gen.BidWithNotification;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;

import java.util.UUID;

public final class FacebookBidder {

    /** The CPM of the stand-in's placeholder bid. */
    public static final double STAND_IN_PRICE = 0.5;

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
        } else if (isEmpty(appId) || isEmpty(bidderToken)) {
            error = "Invalid bid request";
        } else if (isEmpty(placementId)) {
            error = "No bid";
        } else {
            BidWithNotification bid = new PlaceholderBid(UUID.randomUUID().toString());
            new Thread(() -> callback.onResponse(bid), "FacebookBidder").start();
            return;
        }
        new Thread(() -> callback.onFailure(error), "FacebookBidder").start();
    }

    private static final class PlaceholderBid implements BidWithNotification {

        private final String payload;

        PlaceholderBid(String payload) {
            this.payload = payload;
        }

        @Override
        public double getPrice() {
            return STAND_IN_PRICE;
        }

        @Override
        public String getPayload() {
            return payload;
        }

        @Override
        public void notifyWin() {
        }

        @Override
        public void notifyLoss() {
        }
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
