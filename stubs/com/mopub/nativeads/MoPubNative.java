// Stand-in for the MoPub SDK's MoPubNative: a native ad request. No ad server is reached: a request
// with an ad unit id fills with a placeholder static native ad (title "MoPub") drawn by the first
// registered renderer that supports it, one without (or with no such renderer) reports no fill, to
// the listener on the main thread.
package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MoPubNative {

    /** The answer to a native ad request. */
    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }

    private final String adUnitId;
    private final List<MoPubAdRenderer<BaseNativeAd>> renderers = new ArrayList<>();
    private MoPubNativeNetworkListener listener;

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    public void registerAdRenderer(MoPubAdRenderer renderer) {
        renderers.add(renderer);
    }

    public void makeRequest(RequestParameters requestParameters) {
        new Handler(Looper.getMainLooper()).post(() -> {
            MoPubNativeNetworkListener current = listener;
            if (current == null) {
                return;
            }
            StaticNativeAd ad = new StaticNativeAd("MoPub", "Placeholder native ad", "Open");
            MoPubAdRenderer<BaseNativeAd> renderer = null;
            for (MoPubAdRenderer<BaseNativeAd> candidate : renderers) {
                if (candidate.supports(ad)) {
                    renderer = candidate;
                    break;
                }
            }
            if (adUnitId == null || adUnitId.isEmpty() || renderer == null) {
                current.onNativeFail(NativeErrorCode.NETWORK_NO_FILL);
            } else {
                current.onNativeLoad(new NativeAd(renderer, ad));
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
