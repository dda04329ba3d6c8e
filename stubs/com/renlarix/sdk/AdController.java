// Stand-in for the RenlaRix ad SDK's AdController (one ad's controller): it keeps the ad markup
// that the SDK parsed for it.
package com.renlarix.sdk;

import com.renlarix.sdk.internal.repository.ParsedAdMarkupResponse;

public class AdController {

    private ParsedAdMarkupResponse markup;

    public static void e(AdController controller, ParsedAdMarkupResponse response) {
        controller.markup = response;
    }
}
