// Stand-in for the Smaato SDK's UnifiedBidding. No ad server is reached: a banner pre-bid before
// SmaatoSdk.init fails (not initialised), one without an ad space id is invalid, and any other
// gets no bid (no ad available). The listener hears the answer on the main thread.
package com.smaato.sdk.ub;

import android.os.Handler;
import android.os.Looper;

import com.smaato.sdk.core.SmaatoSdk;

public final class UnifiedBidding {

    private UnifiedBidding() {
    }

    public static void prebidBanner(String adSpaceId, UBBannerSize size, PrebidListener listener) {
        UBBidRequestError.UBErrorType error;
        if (SmaatoSdk.getPublisherId() == null) {
            error = UBBidRequestError.UBErrorType.SDK_NOT_INITIALISED;
        } else if (adSpaceId == null || adSpaceId.isEmpty()) {
            error = UBBidRequestError.UBErrorType.INVALID_REQUEST;
        } else {
            error = UBBidRequestError.UBErrorType.NO_AD_AVAILABLE;
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onPrebidResult(null, new UBBidRequestError(error)));
    }

    public interface PrebidListener {
        void onPrebidResult(UBBid bid, UBBidRequestError error);
    }
}
