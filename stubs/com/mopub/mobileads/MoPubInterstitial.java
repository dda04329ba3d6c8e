// Stand-in for the MoPub SDK's MoPubInterstitial. No ad server is reached: a load with an ad unit
// id fills with a placeholder ad of its own, one without reports no fill, to the listener on the
// main thread. A loaded ad shows once on the shared placeholder screen
// (standin.ads.StandInAdActivity), which reports shown, clicked and dismissed.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

import standin.ads.StandInAdActivity;

public class MoPubInterstitial {

    /** The events of an interstitial. */
    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    private final Activity activity;
    private final String adUnitId;
    private final AdViewController adViewController = new AdViewController();
    private String keywords;
    private Map<String, Object> localExtras;
    private InterstitialAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public Map<String, Object> getLocalExtras() {
        return localExtras;
    }

    public void setLocalExtras(Map<String, Object> localExtras) {
        this.localExtras = localExtras;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public AdViewController getAdViewController() {
        return adViewController;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            InterstitialAdListener current = listener;
            if (adUnitId == null || adUnitId.isEmpty()) {
                if (current != null) {
                    current.onInterstitialFailed(this, MoPubErrorCode.NETWORK_NO_FILL);
                }
                return;
            }
            loaded = true;
            if (current != null) {
                current.onInterstitialLoaded(this);
            }
        });
    }

    /** A loaded ad shows once; otherwise nothing shows and false is returned. */
    public boolean show() {
        if (!loaded || destroyed) {
            return false;
        }
        loaded = false;
        StandInAdActivity.show(activity, "MoPub", new StandInAdActivity.Listener() {
            @Override
            public void onShown() {
                if (listener != null) {
                    listener.onInterstitialShown(MoPubInterstitial.this);
                }
            }

            @Override
            public void onClicked() {
                if (listener != null) {
                    listener.onInterstitialClicked(MoPubInterstitial.this);
                }
            }

            @Override
            public void onClosed() {
                if (listener != null) {
                    listener.onInterstitialDismissed(MoPubInterstitial.this);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
        listener = null;
    }
}
