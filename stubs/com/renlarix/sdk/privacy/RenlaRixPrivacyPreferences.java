// Stand-in for the RenlaRix ad SDK's RenlaRixPrivacyPreferences: the do-not-track choice.
package com.renlarix.sdk.privacy;

public final class RenlaRixPrivacyPreferences {

    private final Boolean doNotTrack;

    private RenlaRixPrivacyPreferences(Boolean doNotTrack) {
        this.doNotTrack = doNotTrack;
    }

    public static final class Builder {

        private Boolean doNotTrack;

        public Builder setDoNotTrack(boolean value) {
            doNotTrack = value;
            return this;
        }

        public RenlaRixPrivacyPreferences build() {
            return new RenlaRixPrivacyPreferences(doNotTrack);
        }
    }
}
