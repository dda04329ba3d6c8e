// Stand-in for MoPub's MyTarget adapter configuration: the class that the MoPub SDK configuration names
// for the MyTarget network. No network SDK is started through it.
package com.mopub.mobileads;

public final class MyTargetAdapterConfiguration {
}
