/*
 * Runs the static ModelManager.b() when executed, with no state of its own.
 */
package app.background;

import com.facebook.appevents.ml.ModelManager;

public final class ModelLoadRunnable implements Runnable {
    @Override
    public final void run() {
        ModelManager.b();
    }
}
