// Stand-in for the InMobi SDK's InMobiBanner: the banner's view. A load for a placement id above 0
// fills the view with the placeholder banner on the main thread and reports success (display and
// impression once the view is on screen, click when the strip is tapped); any other placement id
// gets no fill.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.inmobi.ads.listeners.BannerAdEventListener;

import java.util.HashMap;

import standin.ads.StandInBanner;

public class InMobiBanner extends FrameLayout {

    public enum AnimationType {
        ANIMATION_OFF,
        ROTATE_HORIZONTAL_AXIS,
        ANIMATION_ALPHA,
        ROTATE_VERTICAL_AXIS
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final long placementId;
    private BannerAdEventListener listener;
    private boolean loaded;
    private boolean destroyed;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                if (loaded && listener != null) {
                    listener.onAdDisplayed(InMobiBanner.this);
                    listener.onAdImpression(InMobiBanner.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void setAnimationType(AnimationType animationType) {
    }

    public void setEnableAutoRefresh(boolean enabled) {
    }

    public void setBannerSize(int widthInDp, int heightInDp) {
    }

    public void load() {
        main.post(() -> {
            if (destroyed) {
                return;
            }
            if (placementId > 0) {
                loaded = true;
                StandInBanner.fill(this, "InMobi", () -> {
                    if (listener != null) {
                        listener.onAdClicked(this, new HashMap<>());
                    }
                });
                if (listener != null) {
                    listener.onAdLoadSucceeded(this, new AdMetaInfo());
                }
            } else if (listener != null) {
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL));
            }
        });
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
        removeAllViews();
    }

    public static void a(InMobiBanner banner, kotlin.jvm.functions.Function0<?> request) {
    }
}
