// Stand-in for the Pangle SDK's PAGConfig: keeps the GDPR consent and do-not-sell values.
package com.bytedance.sdk.openadsdk.api.init;

public final class PAGConfig {

    private static volatile int gdprConsent = -1;
    private static volatile int doNotSell = -1;

    private PAGConfig() {
    }

    public static void setGDPRConsent(int value) {
        gdprConsent = value;
    }

    public static void setDoNotSell(int value) {
        doNotSell = value;
    }
}
