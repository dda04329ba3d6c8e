// Stand-in for BidMachine's bundled media3 clock (io.bidmachine.media3.common.util.Clock), named by a
// merged callback of the project.
package io.bidmachine.media3.common.util;

public interface Clock {
}
