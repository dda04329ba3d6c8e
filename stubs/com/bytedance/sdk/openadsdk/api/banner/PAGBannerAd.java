// Stand-in for the Pangle SDK's PAGBannerAd. A load answers on the main thread: an empty placement
// id gets no fill (20001), and so does a load while no application is running (the stand-in makes
// its views on the application's context, as the SDK does on the one it was started with); any
// other fills a placeholder banner (standin.ads.StandInBanner), which reports shown once it is on
// screen and clicked when tapped.
package com.bytedance.sdk.openadsdk.api.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import standin.ads.StandInBanner;

public class PAGBannerAd {

    private final FrameLayout view;
    private PAGBannerAdInteractionListener listener;

    private PAGBannerAd(Context context) {
        view = new FrameLayout(context);
        StandInBanner.fill(view, "Pangle", () -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onAdShowed();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public static void loadAd(String placementId, PAGBannerRequest request, PAGBannerAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Context context = applicationContext();
            if (placementId == null || placementId.isEmpty() || context == null) {
                listener.onError(20001, "no fill");
            } else {
                listener.onAdLoaded(new PAGBannerAd(context));
            }
        });
    }

    public View getBannerView() {
        return view;
    }

    public void setAdInteractionListener(PAGBannerAdInteractionListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
        view.removeAllViews();
    }

    private static Context applicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication")
                    .invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
