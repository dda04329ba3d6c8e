// Stand-in for a BidMachine SDK internal (shrunk name BidMachineAd$d): only the members that merged
// runnables of the project use. No BidMachine SDK is here, so nothing happens and nothing is read.
package io.bidmachine;

public class BidMachineAd$d {
    public static void a(BidMachineAd$d target, io.bidmachine.utils.BMError error) {
    }
}
