// Stand-in for the HyBid (PubNative) SDK's RequestManager. No ad server is reached: a request
// before HyBid.initialize fails, one without a zone id gets no fill, and any other gets a
// placeholder ad at the stand-in's eCPM (STAND_IN_ECPM points). The listener hears the answer on
// the main thread.
package net.pubnative.lite.sdk.api;

import android.os.Handler;
import android.os.Looper;

import net.pubnative.lite.sdk.HyBid;
import net.pubnative.lite.sdk.models.Ad;
import net.pubnative.lite.sdk.models.IntegrationType;

public class RequestManager {

    /** The eCPM, in points (a thousandth of a CPM), of the stand-in's placeholder ad. */
    public static final int STAND_IN_ECPM = 500;

    private String zoneId;
    private IntegrationType integrationType = IntegrationType.STANDALONE;
    private RequestListener listener;

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setIntegrationType(IntegrationType integrationType) {
        this.integrationType = integrationType;
    }

    public void setRequestListener(RequestListener listener) {
        this.listener = listener;
    }

    public void requestAd() {
        Exception error;
        if (!HyBid.isInitialized()) {
            error = new Exception("HyBid SDK has not been initialized");
        } else if (zoneId == null || zoneId.isEmpty()) {
            error = new Exception("No fill");
        } else {
            error = null;
        }
        RequestListener target = listener;
        if (target != null && error == null) {
            new Handler(Looper.getMainLooper()).post(() -> target.onRequestSuccess(new Ad(STAND_IN_ECPM)));
            return;
        }
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(() -> target.onRequestFail(error));
        }
    }

    public interface RequestListener {
        void onRequestSuccess(Ad ad);

        void onRequestFail(Throwable throwable);
    }
}
