/*
 * Two-operand Runnable: it stores a kind code, a receiver and an argument, and run casts both
 * operands to the types that kind expects and hands them to one call. Kinds 0 through 14 each map
 * to a helper or listener in a different library, and any other value dispatches a typed event to
 * a handler. The parameter order differs between kinds, so the pair must be built in the order the
 * chosen kind reads it. Casts happen only when run executes, so a mismatch surfaces there.
 */
package androidx.room;

import android.content.Context;
import android.net.Uri;
import android.view.WindowInsets;

import androidx.work.impl.constraints.trackers.ConstraintTracker;

import app.events.TypedEvent;
import app.events.EventListener2;

import com.amazon.device.ads.DTBAdMRAIDBannerController;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.D5;
import com.inmobi.media.v3_2;
import com.inmobi.media.y5_2;
import com.ogury.ad.internal.h1_2;
import com.smaato.sdk.core.mvvm.model.AdResponse;
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.tracking.VastErrorTracker;
import com.smaato.sdk.video.vast.widget.element.VastElementView;

import io.bidmachine.media3.exoplayer.hls.playlist.DefaultHlsPlaylistTracker;

import java.util.List;
import java.util.Map;

public final class s_2 implements Runnable {

    public final int    kind;
    public final Object receiver;
    public final Object   argument;

    /**
     * The third parameter is stored in argument; callers supply kind, then receiver, then
     * argument.
     */
    public s_2(int i, Object receiver, Object target) {
        this.kind = i;
        this.receiver = receiver;
        this.argument = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Here the receiver is the task Runnable and the argument is the executor.
                TransactionExecutor.a((Runnable) this.receiver, (TransactionExecutor) this.argument);
                return;
            case 1:
                // The receiver is the list and the tracker comes second.
                ConstraintTracker.a((List) this.receiver, (ConstraintTracker) this.argument);
                return;
            case 2:
                VastElementView.g((VastElementView) this.receiver, (String) this.argument);
                return;
            case 3:
                D5.c((D5) this.receiver, (String) this.argument);
                return;
            case 4:
                // The receiver is the WindowInsets and the argument the Context.
                v3_2.b((WindowInsets) this.receiver, (Context) this.argument);
                return;
            case 5:
                y5_2.y((y5_2) this.receiver, (AdMetaInfo) this.argument);
                return;
            case 6:
                DTBAdMRAIDBannerController.h((DTBAdMRAIDBannerController) this.receiver, (Map) this.argument);
                return;
            case 7:
                com.applovin.impl.sdk.q_2.e((com.applovin.impl.sdk.q_2) this.receiver, (List) this.argument);
                return;
            case 8:
                VideoRendererEventListener.EventDispatcher.g((VideoRendererEventListener.EventDispatcher) this.receiver, (DecoderCounters) this.argument);
                return;
            case 9:
                SmaatoSdkRepository.g((Consumer) this.receiver, (AdResponse) this.argument);
                return;
            case 10:
                VastErrorTracker.a((VastErrorTracker) this.receiver, (String) this.argument);
                return;
            case 11:
                ((EventListener2) ((Map.Entry) this.receiver).getKey()).onEvent((TypedEvent) this.argument);
                return;
            case 12:
                h1_2.b((h1_2) this.receiver, (iw.a_2) this.argument);
                return;
            case 13:
                DefaultHlsPlaylistTracker.c_2.a((DefaultHlsPlaylistTracker.c_2) this.receiver, (Uri) this.argument);
                return;
            case 14:
                io.bidmachine.media3.exoplayer.video.VideoRendererEventListener.EventDispatcher.f((io.bidmachine.media3.exoplayer.video.VideoRendererEventListener.EventDispatcher) this.receiver,
                        (Exception) this.argument);
                return;
            // Kinds above 14 and negatives arrive here, with the argument as the event and the
            // receiver as its handler.
            default: {
                tn.Event event = (tn.Event) this.argument;
                ((ln.EventHandler) this.receiver).handle(event);
                return;
            }
        }
    }
}
