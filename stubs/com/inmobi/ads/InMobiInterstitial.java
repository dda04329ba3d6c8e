// Stand-in for the InMobi SDK's InMobiInterstitial (interstitial and rewarded placements): a load
// for a placement id above 0 fills with the shared placeholder ad on the main thread, any other
// placement id gets no fill; show opens the placeholder screen, which reports display,
// impression, click, unlocked rewards and dismissal to the listener as a user acts on it.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.HashMap;
import java.util.Map;

import standin.ads.StandInAdActivity;

public final class InMobiInterstitial {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final long placementId;
    private final InterstitialAdEventListener listener;
    private final Map<String, String> extras = new HashMap<>();
    private volatile boolean ready;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras.putAll(extras);
    }

    public boolean isReady() {
        return ready;
    }

    public void load() {
        main.post(() -> {
            if (placementId > 0) {
                ready = true;
                listener.onAdLoadSucceeded(this, new AdMetaInfo());
            } else {
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL));
            }
        });
    }

    public void show() {
        if (!ready) {
            main.post(() -> listener.onAdDisplayFailed(this));
            return;
        }
        ready = false;
        listener.onAdWillDisplay(this);
        StandInAdActivity.show(context, "InMobi", new StandInAdActivity.Listener() {
            @Override
            public void onShown() {
                listener.onAdDisplayed(InMobiInterstitial.this, new AdMetaInfo());
                listener.onAdImpression(InMobiInterstitial.this);
            }

            @Override
            public void onClicked() {
                listener.onAdClicked(InMobiInterstitial.this, new HashMap<>());
            }

            @Override
            public void onClosed() {
                listener.onRewardsUnlocked(InMobiInterstitial.this, new HashMap<>());
                listener.onAdDismissed(InMobiInterstitial.this);
            }
        });
    }
}
