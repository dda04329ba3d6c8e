// Stand-in for MoPub's HyprMX adapter configuration: the class that the MoPub SDK configuration names
// for the HyprMX network. No network SDK is started through it.
package com.mopub.mobileads;

public final class HyprMXAdapterConfiguration {
}
