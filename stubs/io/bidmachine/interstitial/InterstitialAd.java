// Stand-in for the BidMachine SDK's InterstitialAd: loads and shows as
// io.bidmachine.FullScreenAdStandIn says; the listener hears each event.
package io.bidmachine.interstitial;

import android.content.Context;

import io.bidmachine.FullScreenAdStandIn;
import io.bidmachine.utils.BMError;

public final class InterstitialAd extends FullScreenAdStandIn {

    private InterstitialListener listener;

    public InterstitialAd(Context context) {
        super(context);
    }

    public InterstitialAd setListener(InterstitialListener listener) {
        this.listener = listener;
        return this;
    }

    public InterstitialAd load(InterstitialRequest request) {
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
        if (listener != null) listener.onAdClosed(this, true);
    }
}
