// Stand-in for the Smaato SDK's BannerView. No ad server is reached: a load with an ad space id
// fills the view with a placeholder banner (standin.ads.StandInBanner) and reports loaded; one
// without an ad space id reports an invalid request; the answer comes on the main thread.
// Tapping a loaded banner reports clicked.
package com.smaato.sdk.banner.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.smaato.sdk.banner.ad.BannerAdSize;

import java.util.UUID;

import standin.ads.StandInBanner;

public class BannerView extends FrameLayout {

    /** The events of one banner view. */
    public interface EventListener {
        void onAdLoaded(BannerView view);

        void onAdFailedToLoad(BannerView view, BannerError error);

        void onAdImpression(BannerView view);

        void onAdClicked(BannerView view);

        void onAdTTLExpired(BannerView view);
    }

    private EventListener eventListener;
    private String creativeId;
    private boolean destroyed;

    public BannerView(Context context) {
        super(context);
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /** Null until an ad is loaded. */
    public String getCreativeId() {
        return creativeId;
    }

    public void loadAd(String adSpaceId, BannerAdSize bannerAdSize) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            if (adSpaceId == null || adSpaceId.isEmpty()) {
                if (eventListener != null) {
                    eventListener.onAdFailedToLoad(this, BannerError.INVALID_REQUEST);
                }
                return;
            }
            creativeId = UUID.randomUUID().toString();
            StandInBanner.fill(this, "Smaato", () -> {
                if (eventListener != null) {
                    eventListener.onAdClicked(this);
                }
            });
            if (eventListener != null) {
                eventListener.onAdLoaded(this);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
