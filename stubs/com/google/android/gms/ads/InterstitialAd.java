// Stand-in for Google Mobile Ads' InterstitialAd (the SDK generation the app calls). No ad server
// is reached: a load with an ad unit id fills with a placeholder ad of its own, one without reports
// no fill, to the listener on the main thread. A loaded ad shows on the shared placeholder screen
// (standin.ads.StandInAdActivity), which reports opened, clicked and closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import standin.ads.StandInAdActivity;

public final class InterstitialAd {

    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private ResponseInfo responseInfo;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Null until an ad is loaded. */
    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener listener = adListener;
            if (adUnitId == null || adUnitId.isEmpty()) {
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
                return;
            }
            responseInfo = ResponseInfo.standIn();
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    /** A loaded ad shows once; otherwise nothing shows. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        StandInAdActivity.show(context, "AdMob", new StandInAdActivity.Listener() {
            @Override
            public void onShown() {
                if (adListener != null) {
                    adListener.onAdOpened();
                }
            }

            @Override
            public void onClicked() {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onClosed() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });
    }
}
