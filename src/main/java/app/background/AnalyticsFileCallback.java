/*
 * One class fills four callback roles, and the int kind matters only when it is used as a listener
 * event. As a lazy value, get() passes first as a String and second as a protobuf message to
 * y0_2.a. As an event, invoke() picks one of three static DefaultAnalyticsCollector handlers by
 * kind and passes first as the event time, second as the payload, and the listener it is given.
 * The caller must pair each kind with matching field types, or the casts fail with
 * ClassCastException when the callback fires.
 */
package app.background;

import com.explorestack.protobuf.MessageOrBuilder;
import com.facebook.appevents.internal.FileDownloadTask;
import com.facebook.appevents.ml.Model;
import com.facebook.appevents.ml.ModelManager;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;

import io.bidmachine.utils.lazy.LazyValue;
import io.bidmachine.y0_2;

import java.io.File;

public final class AnalyticsFileCallback implements FileDownloadTask.Callback, ListenerSet.Event, LazyValue,
        io.bidmachine.media3.common.util.ListenerSet.Event {
    /**
     * Chooses the invoke() branch only; get() ignores it.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public AnalyticsFileCallback(int n, Object o, Object object) {
        this.kind = n;
        this.first = o;
        this.second = object;
    }

    @Override
    public final Object get() {
        MessageOrBuilder messageOrBuilder = (MessageOrBuilder)this.second;
        return y0_2.a((String)this.first, messageOrBuilder);
    }

    @Override
    public final void invoke(Object object) {
        switch (this.kind) {
            default: {
                io.bidmachine.media3.exoplayer.analytics.AnalyticsListener listener = (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener)object;
                io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.I((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime)this.first,
                        (Exception)this.second, listener);
                return;
            }
            case 2: {
                AnalyticsListener listener = (AnalyticsListener)object;
                DefaultAnalyticsCollector.X((AnalyticsListener.EventTime)this.first, (Metadata)this.second, listener);
                return;
            }
            case 1: 
        }
        AnalyticsListener listener = (AnalyticsListener)object;
        DefaultAnalyticsCollector.q((AnalyticsListener.EventTime)this.first, (MediaLoadData)this.second, listener);
    }

    @Override
    public final void onComplete(File file) {
        ((ModelManager.TaskHandler.Companion)null).a((ModelManager.TaskHandler)this.first, (Model)this.second, file);
    }
}
