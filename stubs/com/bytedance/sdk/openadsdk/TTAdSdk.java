// Stand-in for the Pangle SDK's TTAdSdk and its ad manager: keeps the GDPR flag (0 personalized,
// 1 not).
package com.bytedance.sdk.openadsdk;

public final class TTAdSdk {

    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    public static final class TTAdManager {

        private volatile int gdpr = -1;

        public TTAdManager setGdpr(int value) {
            gdpr = value;
            return this;
        }
    }
}
