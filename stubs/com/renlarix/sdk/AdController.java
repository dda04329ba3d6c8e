// Stand-in for the RenlaRix ad SDK's AdController (one ad's controller): it keeps the ad markup
// that the SDK parsed for it, the last failure the SDK reported for it, and the media type of the
// last markup it was told of, against which it checks a media type.
package com.renlarix.sdk;

import com.renlarix.sdk.exception.BaseError;
import com.renlarix.sdk.internal.repository.ParsedAdMarkupResponse;
import com.renlarix.sdk.network.model.AdmMediaType;

public class AdController {

    private ParsedAdMarkupResponse markup;
    private BaseError error;
    private static AdmMediaType mediaType;

    public static void e(AdController controller, ParsedAdMarkupResponse response) {
        controller.markup = response;
    }

    public static void f(AdController controller, BaseError error) {
        controller.error = error;
    }

    public static void d(AdmMediaType type) {
        mediaType = type;
    }

    /** Whether [type] is the media type of the last markup it was told of. */
    public static boolean b(AdmMediaType type) {
        return type != null && type == mediaType;
    }
}
