// Stand-in for the myTarget SDK's MyTargetPrivacy: keeps the user consent.
package com.my.target.common;

public final class MyTargetPrivacy {

    private static volatile Boolean userConsent;

    private MyTargetPrivacy() {
    }

    public static void setUserConsent(boolean consent) {
        userConsent = consent;
    }
}
