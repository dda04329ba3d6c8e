/*
 * Routes a view click to one of three static handlers, chosen by a selector fixed at construction,
 * and passes along the stored target and the clicked view. Selectors 0 and 1 each pick a specific
 * handler, and every other value goes to the default one.
 */
package app.dispatch;

import android.view.View;

import com.applovin.impl.p1_2;
import com.inmobi.media.k2_2;

public final class ClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickDispatcher(Object obj, int type) {
        kind = type;
        target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                k2_2.a((k2_2) target, view);
                return;
            case 1:
                com.applovin.impl.mediation.debugger.ui.testmode.a_2.c((com.applovin.impl.mediation.debugger.ui.testmode.a_2) target, view);
                return;
            default:
                p1_2.i((p1_2) target, view);
        }
    }
}
