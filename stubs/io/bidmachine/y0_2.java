// Stand-in for a BidMachine SDK internal (io.bidmachine.y0_2, a shrunk name): the lazy value (a) of a
// name and a protobuf message that a merged callback of the project reads. No BidMachine SDK is here:
// the value is empty.
package io.bidmachine;

import com.explorestack.protobuf.MessageOrBuilder;

public class y0_2 {
    public static Object a(String name, MessageOrBuilder message) {
        return null;
    }
}
