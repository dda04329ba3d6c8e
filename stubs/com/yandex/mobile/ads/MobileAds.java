// Stand-in for the Yandex Mobile Ads SDK's MobileAds: keeps the user consent.
package com.yandex.mobile.ads;

public final class MobileAds {

    private static volatile Boolean userConsent;

    private MobileAds() {
    }

    public static void setUserConsent(boolean consent) {
        userConsent = consent;
    }
}
