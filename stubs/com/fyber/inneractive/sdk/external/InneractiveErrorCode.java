// Stand-in for the Fyber Marketplace (Inneractive) SDK's InneractiveErrorCode: why a request failed.
package com.fyber.inneractive.sdk.external;

public enum InneractiveErrorCode {
    SDK_NOT_INITIALIZED,
    NO_FILL
}
