// Stand-in for the HyprMX SDK's HyprMX: keeps the consent status.
package com.hyprmx.android.sdk.core;

import com.hyprmx.android.sdk.consent.ConsentStatus;

public final class HyprMX {

    private static volatile ConsentStatus consentStatus = ConsentStatus.CONSENT_STATUS_UNKNOWN;

    private HyprMX() {
    }

    public static void setConsentStatus(ConsentStatus status) {
        consentStatus = status;
    }
}
