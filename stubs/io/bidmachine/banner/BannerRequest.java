// Stand-in for the BidMachine SDK's BannerRequest: a banner request of one size (answered as
// io.bidmachine.AdRequest says).
package io.bidmachine.banner;

import io.bidmachine.AdRequest;

public final class BannerRequest extends AdRequest<BannerRequest> {

    private final BannerSize size;

    private BannerRequest(Builder builder) {
        super(builder);
        this.size = builder.size;
    }

    public BannerSize getSize() {
        return size;
    }

    public static final class Builder extends AdRequest.Builder<Builder, BannerRequest> {

        private BannerSize size = BannerSize.Size_320x50;

        public Builder setSize(BannerSize size) {
            this.size = size;
            return this;
        }

        @Override
        public BannerRequest build() {
            return new BannerRequest(this);
        }
    }
}
