// Stand-in for the RenlaRix ad SDK's RenlaRix: keeps the privacy preferences the app passes on.
package com.renlarix.sdk;

import com.renlarix.sdk.privacy.RenlaRixPrivacyPreferences;

public final class RenlaRix {

    private static volatile RenlaRixPrivacyPreferences privacyPreferences;

    private RenlaRix() {
    }

    public static void setPrivacyPreferences(RenlaRixPrivacyPreferences preferences) {
        privacyPreferences = preferences;
    }
}
