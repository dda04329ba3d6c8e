// Stand-in for MoPub's BidMachine adapter configuration: the class that the MoPub SDK configuration names
// for the BidMachine network. No network SDK is started through it.
package com.mopub.mobileads;

public final class BidMachineAdapterConfiguration {
}
