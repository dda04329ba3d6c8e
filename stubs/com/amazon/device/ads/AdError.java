// Stand-in for the Amazon Publisher Services SDK's AdError: a code and a message.
package com.amazon.device.ads;

public final class AdError {

    public enum ErrorCode {
        NO_FILL,
        NETWORK_ERROR,
        REQUEST_ERROR,
        INTERNAL_ERROR
    }

    private final ErrorCode code;
    private final String message;

    AdError(ErrorCode code, String message) {
        this.code = code;
        this.message = message;
    }

    public ErrorCode getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
