package com.mopub.common.privacy;

/**
 * Sets whether GDPR applies on MoPub's personal info manager, which keeps that setter to its own
 * package.
 */
public final class MoPubConsentRouter {

    private MoPubConsentRouter() {
    }

    public static void setGdprApplies(PersonalInfoManager personalInfoManager, boolean gdprApplies) {
        personalInfoManager.setGdprApplies(gdprApplies);
    }
}
