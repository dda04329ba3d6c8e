// Stand-in for BidMachine's io.bidmachine.NetworkAdUnit, the ad unit of a mediated network, which a
// merged callback of the project names.
package io.bidmachine;

public class NetworkAdUnit {
}
