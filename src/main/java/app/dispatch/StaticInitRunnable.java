/*
 * Wraps the static call h2_2.a(), which takes no arguments, in a Runnable that holds no state.
 */
package app.dispatch;

import com.inmobi.media.h2_2;

public final class StaticInitRunnable implements Runnable {

    @Override
    public final void run() {
        h2_2.a();
    }
}
