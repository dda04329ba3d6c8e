/*
 * Defers one of two callbacks, each taking a string tag, a boolean flag and two objects. Each
 * constructor fixes its own case number, so the stored case always matches the argument types it
 * was given.
 */
package app.dispatch;

import com.inmobi.media.L1;
import com.inmobi.media.N4;
import com.inmobi.media.h2_2;
import com.vungle.ads.VungleError;
import com.vungle.ads.internal.presenter.MRAIDPresenter;

// Runs one of two deferred callbacks taking a flag and a string, chosen by caseIndex.
public final class MraidDispatchRunnable implements Runnable {
    public final int caseIndex;
    public final Object first;
    public final boolean flag;
    public final Object second;
    public final String tag;

    public MraidDispatchRunnable(String tag, boolean flag, N4 first, L1 second) {
        this.caseIndex = 0;
        this.tag = tag;
        this.flag = flag;
        this.first = first;
        this.second = second;
    }

    public MraidDispatchRunnable(MRAIDPresenter presenter, VungleError error, boolean flag, String tag) {
        this.caseIndex = 1;
        this.first = presenter;
        this.second = error;
        this.flag = flag;
        this.tag = tag;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0:
                // This static call takes the tag and flag first, ahead of the two objects.
                h2_2.b(tag, flag, (N4) first, (L1) second);
                break;
            default:
                // Here the two objects come first, and the flag and tag come last.
                MRAIDPresenter.f((MRAIDPresenter) first, (VungleError) second, flag, tag);
                break;
        }
    }
}
