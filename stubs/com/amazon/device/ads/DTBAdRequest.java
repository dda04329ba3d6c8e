// Stand-in for the Amazon Publisher Services SDK's DTBAdRequest. No bid server is reached: a
// request before AdRegistration.getInstance fails, one without sizes is a request error, and any
// other gets no fill. The callback hears the answer on the main thread.
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DTBAdRequest {

    private final List<DTBAdSize> sizes = new ArrayList<>();
    private final Map<String, String> customTargets = new HashMap<>();

    public void putCustomTarget(String key, String value) {
        customTargets.put(key, value);
    }

    public void setSizes(DTBAdSize... sizes) {
        this.sizes.clear();
        this.sizes.addAll(Arrays.asList(sizes));
    }

    public void loadAd(DTBAdCallback callback) {
        AdError error;
        if (!AdRegistration.isInitialized()) {
            error = new AdError(AdError.ErrorCode.INTERNAL_ERROR, "AdRegistration is not initialized");
        } else if (sizes.isEmpty()) {
            error = new AdError(AdError.ErrorCode.REQUEST_ERROR, "No ad size");
        } else {
            error = new AdError(AdError.ErrorCode.NO_FILL, "No ad returned");
        }
        AdRegistration.log("Request " + sizes.size() + " sizes, targets " + customTargets + ": " + error.getMessage());
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailure(error));
    }

    public static void a(DTBAdRequest request) {
    }
}
