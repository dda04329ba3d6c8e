/*
 * Forwards each accepted value to the stored target as a MultiActionCallback.
 */
package app.callbacks;

import iw.l_2;

public final class ForwardingConsumer implements uu.e {
    public final int kind;
    public final l_2 target;

    public ForwardingConsumer(l_2 function, int i) {
        this.kind = i;
        this.target = function;
    }

    @Override
    public final void accept(Object obj) {
        // Every branch performs the same cast and call, so kind has no effect here and any value
        // behaves like 0.
        switch (this.kind) {
            case 0:
                ((MultiActionCallback) this.target).invoke(obj);
                return;
            case 1:
                ((MultiActionCallback) this.target).invoke(obj);
                return;
            default:
                ((MultiActionCallback) this.target).invoke(obj);
                return;
        }
    }
}
