// Stand-in for MoPub's InMobi adapter GDPR holder: keeps the consent object that the InMobi
// adapter hands to the InMobi SDK.
package com.mopub.mobileads;

import org.json.JSONObject;

public final class InMobiGDPR {

    private static volatile JSONObject consentObject = new JSONObject();

    private InMobiGDPR() {
    }

    public static void setGDPRConsentDictionary(JSONObject consent) {
        consentObject = consent;
    }

    public static JSONObject getGDPRConsentDictionary() {
        return consentObject;
    }
}
