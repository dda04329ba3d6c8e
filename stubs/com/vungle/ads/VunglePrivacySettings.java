// Stand-in for the Vungle (Liftoff) SDK's VunglePrivacySettings: keeps the GDPR and CCPA statuses.
package com.vungle.ads;

public final class VunglePrivacySettings {

    private static volatile Boolean gdprStatus;
    private static volatile String gdprMessageVersion;
    private static volatile Boolean ccpaStatus;

    private VunglePrivacySettings() {
    }

    public static void setGDPRStatus(boolean optIn, String consentMessageVersion) {
        gdprStatus = optIn;
        gdprMessageVersion = consentMessageVersion;
    }

    public static void setCCPAStatus(boolean optIn) {
        ccpaStatus = optIn;
    }
}
