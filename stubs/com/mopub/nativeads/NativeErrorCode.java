// Stand-in for the MoPub SDK's NativeErrorCode: the errors of a native ad request the app handles.
package com.mopub.nativeads;

public enum NativeErrorCode {
    NETWORK_NO_FILL
}
