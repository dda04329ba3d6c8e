// Stand-in for BidMachine's bundled media3 analytics collector, named by a merged callback of the
// project.
package io.bidmachine.media3.exoplayer.analytics;

public interface AnalyticsCollector {
}
