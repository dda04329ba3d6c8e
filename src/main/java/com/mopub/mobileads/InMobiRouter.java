/*
 * Packs GDPR consent into a JSON object under gdpr_consent_available, gdpr and gdpr_consent, then
 * hands it to InMobiGDPR.
 */
package com.mopub.mobileads;

import com.lorrafen.ads.log.AdsLog;

import org.json.JSONException;
import org.json.JSONObject;

public class InMobiRouter {

    public static void updateConsent(boolean isConsentAvailable, boolean isSubjectToGDPR, String gdprConsentString) {
        JSONObject consentObject = new JSONObject();

        try {
            consentObject.put("gdpr_consent_available", isConsentAvailable);
            // The subject flag is sent as a string, so true becomes "1" and false becomes "0".
            consentObject.put("gdpr", isSubjectToGDPR ? "1" : "0");
            consentObject.put("gdpr_consent", gdprConsentString);
        } catch (JSONException e) {
            // A failed put is only logged, and the object, possibly with fewer keys, is still
            // passed on.
            AdsLog.INSTANCE.e("Error creating JSON object with GDPR consent", e);
        }

        InMobiGDPR.setGDPRConsentDictionary(consentObject);
    }
}
