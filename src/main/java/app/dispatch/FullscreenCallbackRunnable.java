/*
 * Defers one of five callback calls, chosen by kind, so it can be posted and run later. Kinds 0 to
 * 3 each cast first and second to their target's types and pass them to one static method; any
 * other kind hands an ExoPlayerImplInternal and a PlayerMessage to ExoPlayerImplInternal.b.
 */
package app.dispatch;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.facebook.internal.FetchedAppSettings;
import com.facebook.internal.FetchedAppSettingsManager;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.inmobi.media.V9;
import com.inmobi.media.Y9;

import kotlin.jvm.functions.Function1;

import io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.c_2;
import io.bidmachine.media3.exoplayer.ExoPlayerImplInternal;
import io.bidmachine.media3.exoplayer.PlayerMessage;

public final class FullscreenCallbackRunnable implements Runnable {
    /**
     * Kind 0 has an empty case and leaves the switch; 1 to 3 return from their own cases; any
     * other value, such as 4 or -1, takes default.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                ExoPlayerImplInternal.b((ExoPlayerImplInternal)this.first, (PlayerMessage)this.second);
                return;
            }
            case 3: {
                c_2.b_2.a((c_2.b_2)this.first, (AdManagerInterstitialAd)this.second);
                return;
            }
            case 2: {
                FetchedAppSettingsManager.c((FetchedAppSettingsManager.FetchedAppSettingsCallback)this.first, (FetchedAppSettings)this.second);
                return;
            }
            case 1: {
                MaxFullscreenAdImpl.b_2.b((MaxFullscreenAdImpl.b_2)this.first, (com.applovin.impl.w2_2)this.second);
                return;
            }
            case 0: 
        }
        // Reached only for kind 0. first must be a Kotlin Function1 and second a Y9.
        V9.a((Function1)this.first, (Y9)this.second);
    }

    /**
     * The fields are final and set once here, so one instance makes the same call with the same
     * objects each time run() is invoked.
     */
    public FullscreenCallbackRunnable(int id, Object obj, Object object) {
        this.kind = id;
        this.first = obj;
        this.second = object;
    }
}
