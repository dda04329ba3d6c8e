// Stand-in for the Mintegral SDK's MBridgeSDKFactory and its SDK object: keeps the consent and
// do-not-track statuses the app passes on.
package com.mbridge.msdk.out;

import android.content.Context;

public final class MBridgeSDKFactory {

    private static final MBridgeSDK SDK = new MBridgeSDK();

    private MBridgeSDKFactory() {
    }

    public static MBridgeSDK getMBridgeSDK() {
        return SDK;
    }

    public static final class MBridgeSDK {

        private volatile boolean consentStatusSet;
        private volatile Boolean doNotTrack;

        /** The SDK reads the consent from the app's stored IAB strings; the stand-in notes the call. */
        public void setConsentStatus(Context context) {
            consentStatusSet = true;
        }

        public void setDoNotTrackStatus(boolean value) {
            doNotTrack = value;
        }
    }
}
