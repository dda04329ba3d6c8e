/*
 * Either forwards a lifecycle observer to a captured ViewLifecycle (kind 0), or, for any other
 * kind, reports an AUTO_REDIRECT ad violation to a rich media web view callback. In the second
 * case the captured String is passed as the violation's second argument.
 */
package com.smaato.sdk.core.lifecycle;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;

// One consumer class serving several callbacks; kind selects which one runs.
public final class SwitchedViewConsumer implements Consumer {
    public final int kind;
    /**
     * A ViewLifecycle for kind 0; for every other kind, a String passed to onAdViolation.
     */
    public final Object target;

    public SwitchedViewConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ViewLifecycle.dispatchToObserver((ViewLifecycle) this.target, (Lifecycle.Observer) obj);
                return;
            default:
                ((RichMediaWebView.Callback) obj).onAdViolation("AUTO_REDIRECT", (String) this.target);
                return;
        }
    }
}
