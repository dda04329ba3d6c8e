// Stand-in for the MoPub SDK's AdLifecycleListener: what a custom event adapter tells MoPub of its
// ad's load and of the user's interaction with it.
package com.mopub.mobileads;

public interface AdLifecycleListener {

    interface LoadListener {
        void onAdLoadFailed(MoPubErrorCode errorCode);
    }

    interface InteractionListener {
        void onAdShown();

        void onAdClicked();

        void onAdDismissed();

        void onAdFailed(MoPubErrorCode errorCode);
    }
}
