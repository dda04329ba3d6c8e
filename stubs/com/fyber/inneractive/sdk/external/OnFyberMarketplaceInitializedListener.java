// Stand-in for the Fyber Marketplace SDK's initialization listener and its statuses.
package com.fyber.inneractive.sdk.external;

public interface OnFyberMarketplaceInitializedListener {

    void onFyberMarketplaceInitialized(FyberInitStatus status);

    enum FyberInitStatus {
        SUCCESSFULLY,
        FAILED_NO_KITS_DETECTED,
        FAILED,
        INVALID_APP_ID
    }
}
