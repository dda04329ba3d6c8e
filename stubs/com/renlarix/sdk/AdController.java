// Stand-in for the RenlaRix ad SDK's AdController (one ad's controller): it keeps the ad markup
// that the SDK parsed for it and the last failure the SDK reported for it.
package com.renlarix.sdk;

import com.renlarix.sdk.exception.BaseError;
import com.renlarix.sdk.internal.repository.ParsedAdMarkupResponse;

public class AdController {

    private ParsedAdMarkupResponse markup;
    private BaseError error;

    public static void e(AdController controller, ParsedAdMarkupResponse response) {
        controller.markup = response;
    }

    public static void f(AdController controller, BaseError error) {
        controller.error = error;
    }
}
