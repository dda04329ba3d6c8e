// Stand-in for the Smaato SDK's UnifiedBidding. No ad server is reached: a banner pre-bid before
// SmaatoSdk.init fails (not initialised), one without an ad space id gets no bid (no ad
// available), and any other gets a placeholder bid at the stand-in's price (STAND_IN_PRICE). The
// listener hears the answer on the main thread.
package com.smaato.sdk.ub;

import android.os.Handler;
import android.os.Looper;

import com.smaato.sdk.core.SmaatoSdk;

import java.util.HashMap;

public final class UnifiedBidding {

    /** The CPM of the stand-in's placeholder bid. */
    public static final double STAND_IN_PRICE = 0.5;

    private UnifiedBidding() {
    }

    public static void prebidBanner(String adSpaceId, UBBannerSize size, PrebidListener listener) {
        UBBidRequestError.UBErrorType error;
        if (SmaatoSdk.getPublisherId() == null) {
            error = UBBidRequestError.UBErrorType.SDK_NOT_INITIALISED;
        } else if (adSpaceId == null || adSpaceId.isEmpty()) {
            error = UBBidRequestError.UBErrorType.NO_AD_AVAILABLE;
        } else {
            UBBid bid = new UBBid(STAND_IN_PRICE, "smaato_cpm:" + STAND_IN_PRICE, new HashMap<>());
            new Handler(Looper.getMainLooper()).post(() -> listener.onPrebidResult(bid, null));
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onPrebidResult(null, new UBBidRequestError(error)));
    }

    public interface PrebidListener {
        void onPrebidResult(UBBid bid, UBBidRequestError error);
    }
}
