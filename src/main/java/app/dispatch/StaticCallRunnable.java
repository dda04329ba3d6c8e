/*
 * Wraps the static call ga_2.c(), which takes no arguments, in a Runnable that holds no state.
 */
package app.dispatch;

import com.inmobi.media.ga_2;

public final class StaticCallRunnable implements Runnable {

    @Override
    public final void run() {
        ga_2.c();
    }
}
