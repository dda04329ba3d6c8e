// Stand-in for the PubNative Lite SDK's PNLite and its user data manager: keeps the consent given
// or revoked.
package net.pubnative.lite.sdk;

public final class PNLite {

    private static final UserDataManager USER_DATA_MANAGER = new UserDataManager();

    private PNLite() {
    }

    public static UserDataManager getUserDataManager() {
        return USER_DATA_MANAGER;
    }

    public static final class UserDataManager {

        private volatile Boolean consent;

        public void grantConsent() {
            consent = true;
        }

        public void revokeConsent() {
            consent = false;
        }
    }
}
