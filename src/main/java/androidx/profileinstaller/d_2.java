/*
 * Defers one of two context-based startup calls to whichever thread runs it. Action 0 calls
 * ProfileInstallerInitializer.c, and any other value calls SessionManager.a, both with the stored
 * context.
 */
package androidx.profileinstaller;

import android.content.Context;

import io.bidmachine.SessionManager;

public final class d_2 implements Runnable {

    public final int action;
    public final Context context;

    public d_2(Context context, int i) {
        this.action  = i;
        this.context = context;
    }

    @Override
    public final void run() {
        // Every action other than 0, including negatives, falls to the default branch.
        switch (this.action) {
            case 0:
                ProfileInstallerInitializer.c(this.context);
                return;
            default:
                SessionManager.a(this.context);
                return;
        }
    }
}
