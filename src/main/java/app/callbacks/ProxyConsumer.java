/*
 * Forwards each accepted value to the stored target, which is cast to AdCommandDispatcher.
 */
package app.callbacks;

import iw.l_2;

public final class ProxyConsumer implements uu.e {
    public final int kind;
    public final l_2 target;

    public ProxyConsumer(l_2 function, int i) {
        this.kind = i;
        this.target = function;
    }

    @Override
    public final void accept(Object obj) {
        // Both branches are identical, so any kind value gives the same call.
        switch (this.kind) {
            case 0:
                ((app.analytics.events.AdCommandDispatcher) this.target).invoke(obj);
                return;
            default:
                ((app.analytics.events.AdCommandDispatcher) this.target).invoke(obj);
                return;
        }
    }
}
