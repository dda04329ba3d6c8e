/*
 * Runs one of two static calls that take no arguments, picked by the index: 0 selects ga_2.a() and
 * any other value selects SuggestedEventsManager.a(). No target is stored, so instances differ
 * only by their index.
 */
package app.dispatch;

import com.facebook.appevents.suggestedevents.SuggestedEventsManager;
import com.inmobi.media.ga_2;

public final class StaticDispatchRunnable implements Runnable {
    public final int caseIndex;

    public StaticDispatchRunnable(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0:
                ga_2.a();
                return;
            default:
                SuggestedEventsManager.a();
        }
    }
}
