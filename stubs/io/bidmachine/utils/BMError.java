// Stand-in for the BidMachine SDK's BMError: a code and a message.
package io.bidmachine.utils;

public final class BMError {

    public static final BMError NotInitialized = new BMError(103, "BidMachine is not initialized");
    public static final BMError NoContent = new BMError(105, "No content");
    public static final BMError NotLoaded = new BMError(107, "Ad is not loaded");

    private final int code;
    private final String message;

    public BMError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "(" + code + ") " + message;
    }
}
