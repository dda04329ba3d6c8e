/*
 * Runs one of two static calls that take no arguments, chosen by the index: 0 selects R4.c() and
 * every other value selects InMobiUnifiedIdService.a().
 */
package app.dispatch;

import com.inmobi.media.R4;
import com.inmobi.unifiedId.InMobiUnifiedIdService;

public final class ClearRunnable implements Runnable {
    public final int caseIndex;

    public ClearRunnable(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0:
                R4.c();
                return;
            default:
                InMobiUnifiedIdService.a();
        }
    }
}
