// Stand-in for the InMobi SDK's InMobiPrivacyCompliance: keeps the do-not-sell flag.
package com.inmobi.compliance;

public final class InMobiPrivacyCompliance {

    private static volatile Boolean doNotSell;

    private InMobiPrivacyCompliance() {
    }

    public static void setDoNotSell(boolean value) {
        doNotSell = value;
    }
}
