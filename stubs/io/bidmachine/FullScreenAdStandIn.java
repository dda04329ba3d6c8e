// Part of the BidMachine SDK stand-in (no class of the SDK): what its interstitial and rewarded ads
// share. A load runs the request's stand-in auction (see AdRequest); a loaded ad shows as the
// shared placeholder screen (standin.ads.StandInAdActivity), which reports shown, clicked and
// closed; an ad that is not loaded fails to show.
package io.bidmachine;

import android.content.Context;

import io.bidmachine.models.AuctionResult;
import io.bidmachine.utils.BMError;

import standin.ads.StandInAdActivity;

public abstract class FullScreenAdStandIn {

    private final Context context;
    private AuctionResult auctionResult;
    private boolean loaded;
    private boolean destroyed;

    protected FullScreenAdStandIn(Context context) {
        this.context = context;
    }

    public AuctionResult getAuctionResult() {
        return auctionResult;
    }

    public boolean isLoaded() {
        return loaded && !destroyed;
    }

    protected void loadRequest(AdRequest<?> request) {
        request.answer((result, error) -> {
            if (destroyed) {
                return;
            }
            if (result != null) {
                auctionResult = result;
                loaded = true;
                onLoaded();
            } else {
                onLoadFailed(error);
            }
        });
    }

    protected void showAd() {
        if (!isLoaded()) {
            onShowFailed(BMError.NotLoaded);
            return;
        }
        loaded = false;
        StandInAdActivity.show(context, "BidMachine", new StandInAdActivity.Listener() {
            @Override
            public void onShown() {
                onAdShown();
            }

            @Override
            public void onClicked() {
                onAdClicked();
            }

            @Override
            public void onClosed() {
                onAdClosed();
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }

    protected abstract void onLoaded();

    protected abstract void onLoadFailed(BMError error);

    protected abstract void onShowFailed(BMError error);

    protected abstract void onAdShown();

    protected abstract void onAdClicked();

    protected abstract void onAdClosed();
}
