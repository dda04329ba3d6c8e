// Stand-in for the Smaato SDK's UBBid: a unified-bidding bid, its price, keyword and metadata.
package com.smaato.sdk.ub;

import java.util.Map;

public final class UBBid {

    public final double bidPrice;
    public final String mopubPrebidKeyword;
    public final Map<String, Object> metadata;

    UBBid(double bidPrice, String mopubPrebidKeyword, Map<String, Object> metadata) {
        this.bidPrice = bidPrice;
        this.mopubPrebidKeyword = mopubPrebidKeyword;
        this.metadata = metadata;
    }
}
