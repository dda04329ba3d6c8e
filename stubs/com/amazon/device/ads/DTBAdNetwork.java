// Stand-in for the Amazon Publisher Services SDK's DTBAdNetwork: the mediation a bid request is
// made for.
package com.amazon.device.ads;

public enum DTBAdNetwork {
    CUSTOM_MEDIATION
}
