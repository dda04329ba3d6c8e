// Stand-in for the older Vungle SDK's Vungle: keeps the GDPR and CCPA consent statuses.
package com.vungle.warren;

public final class Vungle {

    public enum Consent {
        OPTED_IN,
        OPTED_OUT
    }

    private static volatile Consent consentStatus;
    private static volatile String consentMessageVersion;
    private static volatile Consent ccpaStatus;

    private Vungle() {
    }

    public static void updateConsentStatus(Consent status, String messageVersion) {
        consentStatus = status;
        consentMessageVersion = messageVersion;
    }

    public static void updateCCPAStatus(Consent status) {
        ccpaStatus = status;
    }
}
