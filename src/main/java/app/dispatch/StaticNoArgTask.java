package app.dispatch;

import com.smaato.sdk.core.util.fi.FunctionUtils;

/**
 * Runs a static no-argument action: mode 0 the w2_2 call and any other value FunctionUtils.a().
 */
public final class StaticNoArgTask implements Runnable {
    // Selects which deferred action run() performs.
    public final int mode;

    public StaticNoArgTask(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                com.inmobi.media.w2_2.a();
                return;
            default:
                FunctionUtils.a();
        }
    }
}
