// Stand-in for the Smaato SDK's UBBidRequestError: why a unified-bidding request got no bid.
package com.smaato.sdk.ub;

public final class UBBidRequestError {

    public final UBErrorType error;

    UBBidRequestError(UBErrorType error) {
        this.error = error;
    }

    public enum UBErrorType {
        NO_AD_AVAILABLE,
        SDK_NOT_INITIALISED,
        INVALID_REQUEST
    }
}
