package app.dispatch;

import com.lorrafen.edm.CrashlyticsUtils;
import com.inmobi.media.kc_2;

/**
 * Runs a static no-argument action: mode 0 calls kc_2.b() and any other value
 * CrashlyticsUtils.simulateSwipes().
 */
public final class NoArgActionTask implements Runnable {
    // Selects which deferred action run() performs.
    public final int mode;

    public NoArgActionTask(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                kc_2.b();
                return;
            default:
                CrashlyticsUtils.simulateSwipes();
                return;
        }
    }
}
