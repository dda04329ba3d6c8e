// Stand-in for ExoPlayer's com.google.android.exoplayer2.util.ListenerSet: only the event type that
// a merged callback of the project implements.
package com.google.android.exoplayer2.util;

public final class ListenerSet<T> {
    public interface Event<T> {
        void invoke(T listener);
    }
}
