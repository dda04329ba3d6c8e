// Stand-in for the ironSource SDK's ErrorBuilder: the errors of a failed load or show.
package com.ironsource.mediationsdk.utils;

import com.ironsource.mediationsdk.logger.IronSourceError;

public final class ErrorBuilder {

    public static final int ERROR_CODE_SHOW_FAILED = 509;
    public static final int ERROR_CODE_GENERIC = 510;

    private ErrorBuilder() {
    }

    public static IronSourceError buildLoadFailedError(String message) {
        return new IronSourceError(ERROR_CODE_GENERIC, "Load failed - " + message);
    }

    public static IronSourceError buildShowFailedError(String placement, String adUnit) {
        return new IronSourceError(ERROR_CODE_SHOW_FAILED, adUnit + " show failed - placement " + placement);
    }
}
