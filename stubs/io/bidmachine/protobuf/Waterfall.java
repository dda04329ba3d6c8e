// Stand-in for BidMachine's io.bidmachine.protobuf.Waterfall: only the members that merged runnables of
// the project use. No BidMachine SDK is here, so nothing happens and nothing is read.
package io.bidmachine.protobuf;

public class Waterfall {
    public static final class Configuration {
        public static final class AdUnit {
        }
    }
}
