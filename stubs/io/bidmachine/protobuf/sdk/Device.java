// Stand-in for BidMachine's protobuf message io.bidmachine.protobuf.sdk.Device: only its builder's
// setter that a merged callback of the project calls. No BidMachine SDK is here, so nothing is sent.
package io.bidmachine.protobuf.sdk;

public final class Device {
    public static final class Builder {
        public Builder setGpuname(String value) {
            return this;
        }
    }
}
