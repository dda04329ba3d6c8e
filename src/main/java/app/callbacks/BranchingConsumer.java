/*
 * Passes each accepted value unchanged to one stored target, first casting the target to the
 * callback type that kind selects and then calling its invoke.
 */
package app.callbacks;

import iw.l_2;

public final class BranchingConsumer implements uu.e {
    public final int kind;
    public final l_2 target;

    public BranchingConsumer(l_2 function, int i) {
        this.kind = i;
        this.target = function;
    }

    @Override
    public final void accept(Object obj) {
        // Kinds 1, 3 and 5 all cast to MultiActionFunction, and kind 4 and every value outside 0
        // to 5 cast to BillingStreamHandler. A wrong target type fails with ClassCastException in
        // accept, not in the constructor.
        switch (this.kind) {
            case 0:
                ((MultiAction) this.target).invoke(obj);
                return;
            case 1:
                ((com.lorrafen.ads.MultiActionFunction) this.target).invoke(obj);
                return;
            case 2:
                ((app.consent2.ConsentCallback) this.target).invoke(obj);
                return;
            case 3:
                ((com.lorrafen.ads.MultiActionFunction) this.target).invoke(obj);
                return;
            case 4:
                ((app.unity.events.BillingStreamHandler) this.target).invoke(obj);
                return;
            case 5:
                ((com.lorrafen.ads.MultiActionFunction) this.target).invoke(obj);
                return;
            default:
                ((app.unity.events.BillingStreamHandler) this.target).invoke(obj);
                return;
        }
    }
}
