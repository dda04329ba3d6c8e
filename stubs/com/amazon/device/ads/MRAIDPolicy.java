// Stand-in for the Amazon Publisher Services SDK's MRAIDPolicy.
package com.amazon.device.ads;

public enum MRAIDPolicy {
    NONE,
    MOPUB,
    DFP,
    CUSTOM
}
