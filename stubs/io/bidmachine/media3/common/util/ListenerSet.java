// Stand-in for BidMachine's bundled media3 io.bidmachine.media3.common.util.ListenerSet: only the
// event type that merged callbacks of the project implement.
package io.bidmachine.media3.common.util;

public final class ListenerSet<T> {
    public interface Event<T> {
        void invoke(T listener);
    }
}
