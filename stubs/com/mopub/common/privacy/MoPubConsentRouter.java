// Stand-in for the MoPub SDK's consent router: tells the personal info manager whether GDPR applies.
package com.mopub.common.privacy;

public final class MoPubConsentRouter {

    private MoPubConsentRouter() {
    }

    public static void setGdprApplies(PersonalInfoManager personalInfoManager, boolean applies) {
        personalInfoManager.setGdprApplies(applies);
    }
}
