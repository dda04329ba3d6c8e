// Stand-in for BidMachine's protobuf message io.bidmachine.protobuf.sdk.ContextualData: only its
// impression data builder's setter that a merged callback of the project calls. No BidMachine SDK is
// here, so nothing is sent.
package io.bidmachine.protobuf.sdk;

public final class ContextualData {
    public static final class ImpressionData {
        public static final class Builder {
            public Builder setImd(int value) {
                return this;
            }
        }
    }
}
