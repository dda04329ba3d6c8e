// Stand-in for the RenlaRix ad SDK's BaseError (an ad load or show failure that the SDK hands its
// ad controller): it carries the failure's message.
package com.renlarix.sdk.exception;

public class BaseError extends Exception {

    public BaseError(String message) {
        super(message);
    }
}
