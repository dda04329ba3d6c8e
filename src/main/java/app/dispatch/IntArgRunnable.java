/*
 * Defers a callback that takes one int and passes it to one of three static methods, chosen by the
 * index. The int is captured at construction, so run always delivers the value it had then. Index
 * 2, and any unmatched value, goes to VideoPlayerView.b.
 */
package app.dispatch;

import com.inmobi.media.D5;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;

import io.bidmachine.media3.exoplayer.AudioFocusManager;

public final class IntArgRunnable implements Runnable {

    public final int caseIndex;
    public final Object target;
    public final int intArg;

    public IntArgRunnable(Object target, int intArg, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.intArg = intArg;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0:
                D5.a((D5) target, intArg);
                return;
            case 1:
                AudioFocusManager.a_2.a((AudioFocusManager.a_2) target, intArg);
                return;
            default:
                VideoPlayerView.b((VideoPlayerView) target, intArg);
        }
    }
}
