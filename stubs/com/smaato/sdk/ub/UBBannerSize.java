// Stand-in for the Smaato SDK's UBBannerSize.
package com.smaato.sdk.ub;

public enum UBBannerSize {
    XX_LARGE_320x50,
    LEADERBOARD_728x90
}
