package app.dispatch;

import com.vungle.ads.AnalyticsClient;

/**
 * Runs a static no-argument action: mode 0 calls m3_2.K() and any other value AnalyticsClient.b().
 */
public final class AnalyticsFlushTask implements Runnable {
    // Selects which deferred action run() performs.
    public final int mode;

    public AnalyticsFlushTask(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                com.inmobi.media.m3_2.K();
                return;
            default:
                AnalyticsClient.b();
        }
    }
}
