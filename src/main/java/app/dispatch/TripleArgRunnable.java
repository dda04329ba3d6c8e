/*
 * Packs a case number and three arguments into a Runnable. When run, it makes one static call into
 * an ad SDK or playback library, with the arguments cast to that call's types. Cases 0 to 5 each
 * pick a call, and any other number reaches the GAM loader call. Unlike the two-argument
 * dispatchers, this constructor takes the case number last.
 */
package app.dispatch;

import android.app.Activity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.impl.g5_2;
import com.applovin.impl.l2_2;
import com.applovin.impl.mediation.g;
import com.applovin.impl.t4_2;
import com.applovin.impl.u4_2;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinAd;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.inmobi.media.E0;
import com.inmobi.media.ea_2;
import com.inmobi.media.h6_2;

import io.bidmachine.AdsFormat;
import io.bidmachine.ads.networks.gam.GAMLoader;

import org.json.JSONObject;

// Runs one of several deferred three-argument callbacks, chosen by caseIndex.
public final class TripleArgRunnable implements Runnable {
    public final int caseIndex;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The case index comes after the three arguments. For example, new TripleArgRunnable(listener,
     * ad, view, 3) runs the ad-view listener call.
     */
    public TripleArgRunnable(Object first, Object second, Object third, int caseIndex) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0:
                E0.a((E0) first, (Function0) second, (Function1) third);
                break;
            case 1:
                ea_2.a((ea_2) first, (h6_2) second, (JSONObject) third);
                break;
            case 2:
                g5_2.e((g5_2) first, (u4_2) second, (t4_2.a_2) third);
                break;
            case 3:
                l2_2.x((AppLovinAdViewEventListener) first, (AppLovinAd) second, (AppLovinAdView) third);
                break;
            case 4:
                g.n((g) first, (MaxAdapterResponseParameters) second, (Activity) third);
                break;
            case 5:
                AudioRendererEventListener.EventDispatcher.d((AudioRendererEventListener.EventDispatcher) first, (Format) second, (DecoderReuseEvaluation) third);
                break;
            default:
                // The call order differs from the storage order: third, the ads format, is passed
                // in the middle, and second is passed last.
                GAMLoader.b_2.a((GAMLoader.b_2) first, (AdsFormat) third, (GAMLoader.c_2) second);
                break;
        }
    }
}
