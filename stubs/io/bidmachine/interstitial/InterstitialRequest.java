// Stand-in for the BidMachine SDK's InterstitialRequest (answered as io.bidmachine.AdRequest says).
package io.bidmachine.interstitial;

import io.bidmachine.AdRequest;

public final class InterstitialRequest extends AdRequest<InterstitialRequest> {

    private InterstitialRequest(Builder builder) {
        super(builder);
    }

    public static final class Builder extends AdRequest.Builder<Builder, InterstitialRequest> {

        @Override
        public InterstitialRequest build() {
            return new InterstitialRequest(this);
        }
    }
}
