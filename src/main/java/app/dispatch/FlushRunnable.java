/*
 * Runs one static no-argument call chosen by kind: 0 falls out of the switch to sd_2.b(), and any
 * other value runs AppEventQueue.c().
 */
package app.dispatch;

import com.facebook.appevents.AppEventQueue;
import com.inmobi.media.sd_2;

public final class FlushRunnable implements Runnable {
    public final int kind;

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                AppEventQueue.c();
                return;
            }
            case 0: 
        }
        sd_2.b();
    }

    public FlushRunnable(int id) {
        this.kind = id;
    }
}
