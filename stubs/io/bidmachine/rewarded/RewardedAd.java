// Stand-in for the BidMachine SDK's RewardedAd: loads and shows as
// io.bidmachine.FullScreenAdStandIn says; closing the shown ad first rewards it (the placeholder
// is watched to its end), and the listener hears each event.
package io.bidmachine.rewarded;

import android.content.Context;

import io.bidmachine.FullScreenAdStandIn;
import io.bidmachine.utils.BMError;

public final class RewardedAd extends FullScreenAdStandIn {

    private RewardedListener listener;

    public RewardedAd(Context context) {
        super(context);
    }

    public RewardedAd setListener(RewardedListener listener) {
        this.listener = listener;
        return this;
    }

    public RewardedAd load(RewardedRequest request) {
        loadRequest(request);
        return this;
    }

    public void show() {
        showAd();
    }

    @Override
    protected void onLoaded() {
        if (listener != null) listener.onAdLoaded(this);
    }

    @Override
    protected void onLoadFailed(BMError error) {
        if (listener != null) listener.onAdLoadFailed(this, error);
    }

    @Override
    protected void onShowFailed(BMError error) {
        if (listener != null) listener.onAdShowFailed(this, error);
    }

    @Override
    protected void onAdShown() {
        if (listener != null) listener.onAdShown(this);
    }

    @Override
    protected void onAdClicked() {
        if (listener != null) listener.onAdClicked(this);
    }

    @Override
    protected void onAdClosed() {
        if (listener != null) {
            listener.onAdRewarded(this);
            listener.onAdClosed(this, true);
        }
    }
}
