// Stand-in for BidMachine's bundled media3 analytics listener, named by merged callbacks of the
// project. No player is here: it has no events.
package io.bidmachine.media3.exoplayer.analytics;

public interface AnalyticsListener {
    final class EventTime {
    }
}
