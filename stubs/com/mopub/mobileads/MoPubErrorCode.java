// Stand-in for the MoPub SDK's MoPubErrorCode: the errors the app handles.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL,
    NETWORK_NO_FILL,
    NETWORK_TIMEOUT,
    NO_CONNECTION,
    TOO_MANY_REQUESTS,
    VIDEO_PLAYBACK_ERROR,
    INTERNAL_ERROR,
    FULLSCREEN_LOAD_ERROR,
    FULLSCREEN_SHOW_ERROR
}
