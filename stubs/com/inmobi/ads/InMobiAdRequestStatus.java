// Stand-in for the InMobi SDK's InMobiAdRequestStatus: why a load failed.
package com.inmobi.ads;

public final class InMobiAdRequestStatus {

    public enum StatusCode {
        NO_FILL,
        INTERNAL_ERROR
    }

    private final StatusCode statusCode;
    private final String message;

    public InMobiAdRequestStatus(StatusCode statusCode) {
        this.statusCode = statusCode;
        this.message = statusCode == StatusCode.NO_FILL ? "No fill" : "Internal error";
    }

    public StatusCode getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
