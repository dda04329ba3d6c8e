// Stand-in for the BidMachine SDK's RewardedRequest (answered as io.bidmachine.AdRequest says).
package io.bidmachine.rewarded;

import io.bidmachine.AdRequest;

public final class RewardedRequest extends AdRequest<RewardedRequest> {

    private RewardedRequest(Builder builder) {
        super(builder);
    }

    public static final class Builder extends AdRequest.Builder<Builder, RewardedRequest> {

        @Override
        public RewardedRequest build() {
            return new RewardedRequest(this);
        }
    }
}
