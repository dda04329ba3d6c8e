// Stand-in for the Fyber Marketplace (Inneractive) SDK's InneractiveAdSpot. No ad server is
// reached: before the SDK is initialized a request fails (SDK_NOT_INITIALIZED), a request with a
// spot id fills, one without gets no fill; the listener hears the answer on the main thread. The
// loaded ad shows through the spot's unit controller.
package com.fyber.inneractive.sdk.external;

import android.os.Handler;
import android.os.Looper;

public class InneractiveAdSpot {

    /** The answer to a request. */
    public interface RequestListener {
        void onInneractiveSuccessfulAdRequest(InneractiveAdSpot adSpot);

        void onInneractiveFailedAdRequest(InneractiveAdSpot adSpot, InneractiveErrorCode errorCode);
    }

    private InneractiveAdViewUnitController unitController;
    private RequestListener requestListener;
    private boolean destroyed;

    InneractiveAdSpot() {
    }

    public void addUnitController(InneractiveAdViewUnitController controller) {
        unitController = controller;
        controller.setAdSpot(this);
    }

    public InneractiveAdViewUnitController getSelectedUnitController() {
        return unitController;
    }

    public void setRequestListener(RequestListener listener) {
        requestListener = listener;
    }

    public void requestAd(InneractiveAdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            RequestListener listener = requestListener;
            if (destroyed || listener == null) {
                return;
            }
            String spotId = request.getSpotId();
            if (!InneractiveAdManager.wasInitialized()) {
                listener.onInneractiveFailedAdRequest(this, InneractiveErrorCode.SDK_NOT_INITIALIZED);
            } else if (spotId == null || spotId.isEmpty()) {
                listener.onInneractiveFailedAdRequest(this, InneractiveErrorCode.NO_FILL);
            } else {
                listener.onInneractiveSuccessfulAdRequest(this);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        requestListener = null;
    }
}
