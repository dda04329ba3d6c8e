// Stand-in for BidMachine's bundled media3 io.bidmachine.media3.exoplayer.ExoPlayer: the builder's
// shrunk analytics-collector supplier (c), which gives the collector it was handed.
package io.bidmachine.media3.exoplayer;

import io.bidmachine.media3.common.util.Clock;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsCollector;

public interface ExoPlayer {
    final class Builder {
        private Builder() {
        }

        public static AnalyticsCollector c(AnalyticsCollector collector, Clock clock) {
            return collector;
        }
    }
}
