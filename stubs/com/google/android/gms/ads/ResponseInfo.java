// Stand-in for Google Mobile Ads' ResponseInfo: the id of the response that served an ad.
package com.google.android.gms.ads;

import java.util.UUID;

public final class ResponseInfo {

    private final String responseId;

    ResponseInfo(String responseId) {
        this.responseId = responseId;
    }

    /** The response of a placeholder ad that a stand-in serves. */
    public static ResponseInfo standIn() {
        return new ResponseInfo(UUID.randomUUID().toString());
    }

    public String getResponseId() {
        return responseId;
    }

    /** No mediation adapter serves a stand-in's ad. */
    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return null;
    }
}
