// Stand-in for the MoPub SDK's BaseNativeAd: the network's native ad that a renderer draws.
package com.mopub.nativeads;

public abstract class BaseNativeAd {
}
