// Stand-in for BidMachine's bundled media3 io.bidmachine.media3.exoplayer.analytics.PlayerId, named by a merged callback of the
// project; the project reads none of its members.
package io.bidmachine.media3.exoplayer.analytics;

public final class PlayerId {
}
