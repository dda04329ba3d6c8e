// Stand-in for Google Mobile Ads' RewardedAd (the SDK generation the app calls). No ad server is
// reached: a load with an ad unit id fills with a placeholder ad of its own, one without reports no
// fill, to its callback on the main thread. A loaded ad shows on the shared placeholder screen
// (standin.ads.StandInAdActivity) and earns its reward when watched to its close.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;

import standin.ads.StandInAdActivity;

public final class RewardedAd {

    private final String adUnitId;
    private ResponseInfo responseInfo;
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /** Null until an ad is loaded. */
    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.onRewardedAdFailedToLoad(
                        new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No ad config.", "com.google.android.gms.ads"));
            } else {
                responseInfo = ResponseInfo.standIn();
                loaded = true;
                callback.onRewardedAdLoaded();
            }
        });
    }

    /** A loaded ad shows once; otherwise the ad fails to show. */
    public void show(Activity activity, RewardedAdCallback callback) {
        if (!loaded) {
            callback.onRewardedAdFailedToShow(AdRequest.ERROR_CODE_INTERNAL_ERROR);
            return;
        }
        loaded = false;
        StandInAdActivity.show(activity, "AdMob", new StandInAdActivity.Listener() {
            @Override
            public void onShown() {
                callback.onRewardedAdOpened();
            }

            @Override
            public void onClicked() {
            }

            @Override
            public void onClosed() {
                callback.onUserEarnedReward(new RewardItem() {
                    @Override
                    public String getType() {
                        return "";
                    }

                    @Override
                    public int getAmount() {
                        return 1;
                    }
                });
                callback.onRewardedAdClosed();
            }
        });
    }
}
