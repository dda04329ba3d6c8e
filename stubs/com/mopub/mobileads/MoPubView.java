// Stand-in for the MoPub SDK's MoPubView (banner). No ad server is reached: a load with an ad unit
// id fills the view with a placeholder banner (standin.ads.StandInBanner, 320x50) and reports it
// loaded, one without reports no fill, to the listener on the main thread; a tap on the placeholder
// reports a click.
package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mopub.network.AdResponse;

import java.util.Map;

import standin.ads.StandInBanner;

public class MoPubView extends FrameLayout {

    /** The events of a banner view. */
    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);
    }

    private final AdViewController adViewController = new AdViewController();
    private String adUnitId;
    private String keywords;
    private Map<String, Object> localExtras;
    private BannerAdListener bannerAdListener;
    private boolean loaded;
    private boolean destroyed;

    public MoPubView(Context context) {
        this(context, null);
    }

    public MoPubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setLocalExtras(Map<String, Object> localExtras) {
        this.localExtras = localExtras;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.bannerAdListener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            BannerAdListener listener = bannerAdListener;
            if (adUnitId == null || adUnitId.isEmpty()) {
                if (listener != null) {
                    listener.onBannerFailed(this, MoPubErrorCode.NETWORK_NO_FILL);
                }
                return;
            }
            StandInBanner.fill(this, "MoPub", () -> {
                BannerAdListener current = bannerAdListener;
                if (current != null) {
                    current.onBannerClicked(this);
                }
            });
            loaded = true;
            if (listener != null) {
                listener.onBannerLoaded(this);
            }
        });
    }

    /** The height in dp of the loaded banner; 0 before one is loaded. */
    public int getAdHeight() {
        return loaded ? 50 : 0;
    }

    /** The width in dp of the loaded banner; 0 before one is loaded. */
    public int getAdWidth() {
        return loaded ? 320 : 0;
    }

    public AdViewController getAdViewController() {
        return adViewController;
    }

    public AdResponse getAdResponse() {
        return adViewController.getAdResponse();
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
        bannerAdListener = null;
        removeAllViews();
    }
}
