package app.dispatch;

import com.inmobi.commons.core.configs.AdConfig;
import com.inmobi.media.Mc;
import com.inmobi.media.N4;
import com.inmobi.media.Nc;

import io.bidmachine.media3.exoplayer.source.LoadEventInfo;
import io.bidmachine.media3.exoplayer.source.MediaLoadData;
import io.bidmachine.media3.exoplayer.source.MediaSourceEventListener;

/**
 * Runs a four-object action. The fields keep constructor order and are passed to the callee in
 * that same order.
 */
public final class MediaLoadTask implements Runnable {
    public final Object target;
    public final Object argument;
    public final Object secondArgument;
    public final Object thirdArgument;
    // Selects which deferred action run() performs.
    public final int mode;

    public MediaLoadTask(Object target, Object argument, Object secondArgument, Object thirdArgument, int mode) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
        this.secondArgument = secondArgument;
        this.thirdArgument = thirdArgument;
    }

    @Override
    public final void run() {
        switch (mode) {
            // Target, argument, secondArgument and thirdArgument map to self, config,
            // nativeComponent and unit.
            case 0:
                Nc nativeComponent = (Nc) this.secondArgument;
                N4 unit = (N4) this.thirdArgument;
                com.inmobi.media.h self = (com.inmobi.media.h) this.target;
                AdConfig config = (AdConfig) this.argument;
                Mc.b(self, config, nativeComponent, unit);
                return;
            // Any mode but 0 lands here, taking the dispatcher, listener, load info and load data
            // in that order.
            default:
                MediaSourceEventListener.EventDispatcher.f((MediaSourceEventListener.EventDispatcher) this.target, (MediaSourceEventListener) this.argument, (LoadEventInfo) this.secondArgument, (MediaLoadData) this.thirdArgument);
        }
    }
}
