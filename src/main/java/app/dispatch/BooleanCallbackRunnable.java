/*
 * Defers a callback that carries one boolean and one object argument. Each of the two constructors
 * sets the branch index itself, so callers choose the branch by choosing a constructor rather than
 * passing an index.
 */
package app.dispatch;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.inmobi.media.D5;

public final class BooleanCallbackRunnable implements Runnable {
    public final int caseIndex;
    public final Object target;
    public final boolean flag;
    public final Object arg;

    public BooleanCallbackRunnable(D5 target, boolean flag, String message) {
        this.caseIndex = 0;
        this.target = target;
        this.flag = flag;
        this.arg = message;
    }

    /**
     * Sets index 1, so run takes the default branch and passes the flag first, then the listener,
     * then the ad.
     */
    public BooleanCallbackRunnable(boolean flag, MaxAdListener listener, MaxAd ad) {
        this.caseIndex = 1;
        this.flag = flag;
        this.target = listener;
        this.arg = ad;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0:
                D5.b((D5) target, flag, (String) arg);
                return;
            default:
                com.applovin.impl.l2_2.M(
                        flag,
                        (MaxAdListener) target,
                        (MaxAd) arg
                );
        }
    }
}
