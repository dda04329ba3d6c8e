package app.dispatch;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

/**
 * Runs a static no-argument action: mode 0 calls m3_2.M() and any other value the receiver's a().
 */
public final class StaticReceiverTask implements Runnable {
    // Selects which deferred action run() performs.
    public final int mode;

    public StaticReceiverTask(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                com.inmobi.media.m3_2.M();
                return;
            default:
                AlarmManagerSchedulerBroadcastReceiver.a();
        }
    }
}
