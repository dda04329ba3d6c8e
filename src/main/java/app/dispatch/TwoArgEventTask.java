package app.dispatch;

import android.media.AudioTrack;

import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.Rc;
import com.inmobi.media.l7_2;
import com.inmobi.media.y5_2;
import com.smaato.sdk.video.vast.tracking.VastBeaconTracker;
import com.vungle.ads.VungleError;
import com.vungle.ads.internal.VungleInitializer;

import io.bidmachine.media3.common.util.ConditionVariable;
import io.bidmachine.media3.exoplayer.audio.DefaultAudioSink;
import io.bidmachine.rendering.ad.fullscreen.FullScreenAd;

import java.util.Set;

/**
 * Runs one of several two-object actions. Target and argument must match the casts of the case
 * that mode picks.
 */
public final class TwoArgEventTask implements Runnable {
    public final Object target;
    public final Object argument;
    // Selects which deferred action run() performs.
    public final int mode;

    public TwoArgEventTask(int mode, Object target, Object argument) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                l7_2.a((l7_2) this.target, (Rc) this.argument);
                return;
            case 1:
                y5_2.B((y5_2) this.target, (AdMetaInfo) this.argument);
                return;
            case 2:
                // Here target is the listener and argument is the ad handed to it.
                com.applovin.impl.l2_2.e((AppLovinAdDisplayListener) this.target, (AppLovinAd) this.argument);
                return;
            case 3:
                VideoRendererEventListener.EventDispatcher.b((VideoRendererEventListener.EventDispatcher) this.target, (Exception) this.argument);
                return;
            case 4:
                VastBeaconTracker.a((VastBeaconTracker) this.target, (Set) this.argument);
                return;
            case 5:
                VungleInitializer.c((VungleInitializer) this.target, (VungleError) this.argument);
                return;
            case 6:
                FragmentStrictMode.b((FragmentStrictMode.Policy) this.target, (Violation) this.argument);
                return;
            case 7:
                // Here the AudioTrack is target and the ConditionVariable is argument.
                ConditionVariable cv = (ConditionVariable) this.argument;
                DefaultAudioSink.a((AudioTrack) this.target, cv);
                return;
            // Any mode above 7 lands here. Argument must be an
            // io.bidmachine.rendering.model.Error, not a VungleError.
            default:
                FullScreenAd.i((FullScreenAd) this.target, (io.bidmachine.rendering.model.Error) this.argument);
        }
    }
}
