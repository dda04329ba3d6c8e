// Stand-in for the MoPub SDK's NativeAd: a loaded native ad with the renderer that draws it. Its
// view reports an impression once it is attached to a window and a click when tapped.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.network.AdResponse;

public class NativeAd {

    /** The events of a shown native ad. */
    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }

    private final MoPubAdRenderer<BaseNativeAd> renderer;
    private final BaseNativeAd baseNativeAd;
    private MoPubNativeEventListener listener;
    private boolean destroyed;

    NativeAd(MoPubAdRenderer<BaseNativeAd> renderer, BaseNativeAd baseNativeAd) {
        this.renderer = renderer;
        this.baseNativeAd = baseNativeAd;
    }

    public MoPubAdRenderer getMoPubAdRenderer() {
        return renderer;
    }

    /** Null: no stand-in request has an ad server's response. */
    public AdResponse getAdResponse() {
        return null;
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        this.listener = listener;
    }

    public View createAdView(Context context, ViewGroup parent) {
        return renderer.createAdView(context, parent);
    }

    public void renderAdView(View view) {
        renderer.renderAdView(view, baseNativeAd);
    }

    public void prepare(View view) {
        view.setOnClickListener(v -> {
            if (!destroyed && listener != null) {
                listener.onClick(v);
            }
        });
        view.post(() -> {
            if (!destroyed && listener != null) {
                listener.onImpression(view);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
