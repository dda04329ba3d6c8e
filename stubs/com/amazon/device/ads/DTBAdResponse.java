// Stand-in for the Amazon Publisher Services SDK's DTBAdResponse: the price point won for each
// size and the keywords to pass on. The stand-in never wins a bid (see DTBAdRequest).
package com.amazon.device.ads;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class DTBAdResponse {

    private final Map<DTBAdSize, String> pricePoints;
    private final String moPubKeywords;

    DTBAdResponse(Map<DTBAdSize, String> pricePoints, String moPubKeywords) {
        this.pricePoints = pricePoints;
        this.moPubKeywords = moPubKeywords;
    }

    public String getPricePoints(DTBAdSize size) {
        for (Map.Entry<DTBAdSize, String> entry : pricePoints.entrySet()) {
            DTBAdSize key = entry.getKey();
            if (key.getWidth() == size.getWidth() && key.getHeight() == size.getHeight()
                    && key.getSlotUUID().equals(size.getSlotUUID())) {
                return entry.getValue();
            }
        }
        return "";
    }

    /** The sizes of the returned ads. */
    public List<DTBAdSize> getDtbAds() {
        return new ArrayList<>(pricePoints.keySet());
    }

    public String getMoPubKeywords() {
        return moPubKeywords;
    }
}
