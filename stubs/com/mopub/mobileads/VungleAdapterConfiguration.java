// Stand-in for MoPub's Vungle adapter configuration: the class that the MoPub SDK configuration names
// for the Vungle network. No network SDK is started through it.
package com.mopub.mobileads;

public final class VungleAdapterConfiguration {
}
