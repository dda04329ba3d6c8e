/*
 * Runs one of two static no-argument calls chosen by kind: 0 runs ModelManager.c(), and any other
 * value runs oc_2.f().
 */
package app.background;

import com.facebook.appevents.ml.ModelManager;
import com.inmobi.media.oc_2;

public final class DeferredRunnable implements Runnable {
    public final int kind;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ModelManager.c();
                return;
            default:
                oc_2.f();
                return;
        }
    }

    public DeferredRunnable(int id) {
        this.kind = id;
    }
}
