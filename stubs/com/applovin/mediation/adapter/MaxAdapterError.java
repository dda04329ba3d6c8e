// Stand-in for the AppLovin MAX SDK's MaxAdapterError: why a mediated network's load failed.
package com.applovin.mediation.adapter;

public class MaxAdapterError {

    public static final MaxAdapterError NO_FILL = new MaxAdapterError(204, "No Fill");

    private final int code;
    private final String message;

    public MaxAdapterError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
