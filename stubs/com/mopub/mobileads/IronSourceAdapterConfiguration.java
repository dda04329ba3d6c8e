// Stand-in for MoPub's IronSource adapter configuration: the class that the MoPub SDK configuration names
// for the IronSource network. No network SDK is started through it.
package com.mopub.mobileads;

public final class IronSourceAdapterConfiguration {
}
