// Stand-in for the Amazon Publisher Services SDK's DTBAdNetworkInfo: the mediation network sent
// with a bid request.
package com.amazon.device.ads;

public class DTBAdNetworkInfo {

    public DTBAdNetworkInfo(DTBAdNetwork network) {
    }
}
