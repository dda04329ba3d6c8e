// Stand-in for the BidMachine SDK's BannerView. A load runs the request's stand-in auction (see
// io.bidmachine.AdRequest); a won auction fills the view with a placeholder banner
// (standin.ads.StandInBanner), and tapping it reports clicked.
package io.bidmachine.banner;

import android.content.Context;
import android.widget.FrameLayout;

import io.bidmachine.FullScreenAdStandIn;
import io.bidmachine.models.AuctionResult;
import io.bidmachine.utils.BMError;

import standin.ads.StandInBanner;

public class BannerView extends FrameLayout {

    private SimpleBannerListener listener;
    private final Ad ad;

    public BannerView(Context context) {
        super(context);
        ad = new Ad(context);
    }

    /** The auction runs as for the SDK's other formats; only the loaded ad shows in this view. */
    private final class Ad extends FullScreenAdStandIn {

        Ad(Context context) {
            super(context);
        }

        @Override
        protected void onLoaded() {
            StandInBanner.fill(BannerView.this, "BidMachine", () -> {
                if (listener != null) {
                    listener.onAdClicked(BannerView.this);
                }
            });
            if (listener != null) {
                listener.onAdLoaded(BannerView.this);
            }
        }

        @Override
        protected void onLoadFailed(BMError error) {
            if (listener != null) {
                listener.onAdLoadFailed(BannerView.this, error);
            }
        }

        @Override
        protected void onShowFailed(BMError error) {
        }

        @Override
        protected void onAdShown() {
        }

        @Override
        protected void onAdClicked() {
        }

        @Override
        protected void onAdClosed() {
        }

        void load(BannerRequest request) {
            loadRequest(request);
        }
    }

    public SimpleBannerListener getListener() {
        return listener;
    }

    public void setListener(SimpleBannerListener listener) {
        this.listener = listener;
    }

    public AuctionResult getAuctionResult() {
        return ad.getAuctionResult();
    }

    public void load(BannerRequest request) {
        ad.load(request);
    }

    public void destroy() {
        ad.destroy();
        removeAllViews();
    }
}
