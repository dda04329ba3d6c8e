// Stand-in for BidMachine's bundled media3 io.bidmachine.media3.exoplayer.DecoderCounters, named by a
// merged callback of the project; the project reads none of its members.
package io.bidmachine.media3.exoplayer;

public final class DecoderCounters {
}
