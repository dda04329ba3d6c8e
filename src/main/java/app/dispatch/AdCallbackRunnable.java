/*
 * Defers one of many callback calls, chosen by kind, so it can be posted and run later on another
 * thread. The constructor stores the kind and two untyped objects, and run() casts them to the
 * types the chosen target needs, passing them in stored order. Most branches call a static method;
 * kind 11 instead forwards a String pair to a handler held in a static field, and any unmatched
 * kind hands both fields to ValueReceiver.deliver.
 */
package app.dispatch;

import bridge.CoreBridge;

import com.applovin.impl.mediation.c_2;
import com.applovin.impl.p1_2;
import com.lorrafen.unity.JavaMessageHandler;
import com.facebook.GraphRequestBatch;
import com.facebook.ProgressOutputStream;
import com.google.android.exoplayer2.SimpleBasePlayer;
import com.google.android.gms.ads.LoadAdError;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.N4;
import com.inmobi.media.V1;
import com.inmobi.media.h2_2;
import com.inmobi.media.rc_2;
import com.ironsource.adapters.mintegral.MintegralAdapter;
import com.ironsource.cl_2;
import com.ironsource.ir;
import com.ironsource.mr;
import com.ironsource.ur_2$a;
import com.mbridge.msdk.out.MBBannerView;
import com.renlarix.sdk.RenlaRixOmniAd;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.vungle.ads.NativeAd;
import com.vungle.ads.NativeAd$adPlayCallback$1;
import com.vungle.ads.VungleError;

import delivery.ValueReceiver;

import media.StateUpdate;

public final class AdCallbackRunnable implements Runnable {

    /**
     * 0 to 12 select a case and any other value runs default; kind 0 has an empty case and falls
     * out of the switch to the h2_2.a call at the end.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public AdCallbackRunnable(int id, Object obj, Object object) {
        this.kind = id;
        this.first = obj;
        this.second = object;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                // Taken for any kind outside 0 to 12; second is passed as a plain Object with no
                // cast, so only first must match a type.
                ValueReceiver.deliver((ValueReceiver)this.first, this.second);
                return;
            }
            case 12: {
                io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.d_2.b_2.b((io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.d_2.b_2)this.first,
                        (LoadAdError)this.second);
                return;
            }
            case 11: {
                // The handler is read when the task runs, not when it was created, so one set or
                // cleared in between takes effect; when it is null the message is dropped with no
                // error.
                JavaMessageHandler handler = CoreBridge.messageHandler;
                if (handler != null) {
                    // Both fields must be Strings here; a non-String fails the cast only after the
                    // null check has passed.
                    handler.onMessage((String)this.first, (String)this.second);
                }
                return;
            }
            case 10: {
                NativeAd$adPlayCallback$1.c((NativeAd)this.first, (VungleError)this.second);
                return;
            }
            case 9: {
                RenlaRixOmniAd.d((RenlaRixOmniAd)this.first, (RenlaRixOmniAd.Position)this.second);
                return;
            }
            case 8: {
                ur_2$a.b((mr)this.first, (ir)this.second);
                return;
            }
            case 7: {
                cl_2.s((cl_2)this.first, (LevelPlayAdInfo)this.second);
                return;
            }
            case 6: {
                MintegralAdapter.h((MBBannerView)this.first, (MintegralAdapter)this.second);
                return;
            }
            case 5: {
                SimpleBasePlayer.a((SimpleBasePlayer)this.first, (StateUpdate)this.second);
                return;
            }
            case 4: {
                ProgressOutputStream.a((GraphRequestBatch.OnProgressCallback)this.first, (ProgressOutputStream)this.second);
                return;
            }
            case 3: {
                p1_2.d((com.applovin.impl.adview.g)this.first, (Runnable)this.second);
                return;
            }
            case 2: {
                c_2.a((c_2)this.first, (com.applovin.impl.w2_2)this.second);
                return;
            }
            case 1: {
                rc_2.a((rc_2)this.first, (AdMetaInfo)this.second);
                return;
            }
            case 0: 
        }
        h2_2.a((V1)this.first, (N4)this.second);
    }
}
