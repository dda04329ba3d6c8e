// Stand-in for Google Mobile Ads' AppOpenAd (the SDK generation the app calls). No ad server is
// reached: a load with an ad unit id fills with a placeholder ad of its own, one without reports no
// fill, to its callback on the main thread. The ad shows once on the shared placeholder screen
// (standin.ads.StandInAdActivity).
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import standin.ads.StandInAdActivity;

public abstract class AppOpenAd {

    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;
    public static final int APP_OPEN_AD_ORIENTATION_LANDSCAPE = 2;

    public abstract void show(Activity activity, FullScreenContentCallback callback);

    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
                            AppOpenAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.onAppOpenAdFailedToLoad(
                        new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No ad config.", "com.google.android.gms.ads"));
            } else {
                callback.onAppOpenAdLoaded(new PlaceholderAd());
            }
        });
    }

    private static final class PlaceholderAd extends AppOpenAd {

        private boolean shown;

        @Override
        public void show(Activity activity, FullScreenContentCallback callback) {
            if (shown) {
                callback.onAdFailedToShowFullScreenContent(
                        new AdError(AdRequest.ERROR_CODE_INTERNAL_ERROR, "The ad has already been shown.", "com.google.android.gms.ads"));
                return;
            }
            shown = true;
            StandInAdActivity.show(activity, "AdMob", new StandInAdActivity.Listener() {
                @Override
                public void onShown() {
                    callback.onAdShowedFullScreenContent();
                }

                @Override
                public void onClicked() {
                }

                @Override
                public void onClosed() {
                    callback.onAdDismissedFullScreenContent();
                }
            });
        }
    }

    public abstract static class AppOpenAdLoadCallback {

        public void onAppOpenAdLoaded(AppOpenAd ad) {
        }

        public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
        }
    }
}
