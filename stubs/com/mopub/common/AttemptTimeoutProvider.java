// Stand-in for the attempt timeouts that the app hands to the MoPub SDK it was built with: how long
// one waterfall attempt of each format may take, in milliseconds.
package com.mopub.common;

public interface AttemptTimeoutProvider {

    long getBannerAttemptTimeoutMillis();

    long getInterAttemptTimeoutMillis();

    long getRewardedAttemptTimeoutMillis();

    long getNativeAdAttemptTimeoutMillis();
}
