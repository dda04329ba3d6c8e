// Stand-in for MoPub's Pangle adapter configuration: the class that the MoPub SDK configuration names
// for the Pangle network. No network SDK is started through it.
package com.mopub.mobileads;

public final class PangleAdapterConfiguration {
}
