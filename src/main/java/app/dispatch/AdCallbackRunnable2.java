/*
 * Defers a two-argument callback so it can be handed around as a plain Runnable. The constructor
 * stores a target, two arguments and a branch index. run() casts them to the types that branch
 * expects, makes one static call and returns. Index 5, and any value outside 0 to 4, falls to the
 * default branch.
 */
package app.dispatch;

import android.app.Activity;
import android.view.View;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.inmobi.media.D5;
import com.ironsource.adapters.verve.banner.VerveBannerAdListener;
import com.ironsource.adapters.verve.banner.VerveBannerAdapter;
import com.ironsource.mj_2;
import com.ironsource.qg_2;
import com.ironsource.t6_2;
import com.ironsource.t6_2$a;
import com.ironsource.z6_2;

import java.util.Map;

import net.pubnative.lite.sdk.views.HyBidAdView;

public final class AdCallbackRunnable2 implements Runnable {
    public final int caseIndex;
    public final Object target;
    /**
     * firstArg and secondArg are held as Object, and their required types depend on caseIndex: for
     * example, index 0 needs two Strings and index 4 needs an mj_2 and a qg_2.
     */
    public final Object firstArg;
    public final Object secondArg;

    public AdCallbackRunnable2(Object target,
                               Object firstArg,
                               Object secondArg,
                               int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        // Casts happen only when run executes, so a wrong target or argument shows up here as
        // ClassCastException rather than at construction.
        switch (caseIndex) {
            case 0: {
                String title = (String) firstArg;
                String body = (String) secondArg;
                D5.b((D5) target, title, body);
                return;
            }
            case 1: {
                AppLovinAd ad = (AppLovinAd) firstArg;
                // secondArg is cast to a raw Map, so its key and value types are not checked at
                // this point.
                com.applovin.impl.l2_2.O(
                        (AppLovinAdRewardListener) target,
                        ad,
                        (Map) secondArg
                );
                return;
            }
            case 2: {
                com.applovin.impl.u2 adWrapper = (com.applovin.impl.u2) firstArg;
                Activity activity = (Activity) secondArg;
                com.applovin.impl.mediation.g.v(
                        (com.applovin.impl.mediation.g) target,
                        adWrapper,
                        activity
                );
                return;
            }
            case 3: {
                View listener = (View) firstArg;
                View container = (View) secondArg;
                t6_2$a.h((t6_2) target, listener, container);
                return;
            }
            case 4: {
                mj_2 archive = (mj_2) firstArg;
                qg_2 provider = (qg_2) secondArg;
                z6_2.b((z6_2) target, archive, provider);
                return;
            }
            default: {
                // The default branch reorders the arguments: secondArg is the listener and goes
                // last, while firstArg is the String passed in the middle.
                VerveBannerAdListener listener = (VerveBannerAdListener) secondArg;
                VerveBannerAdapter.b(
                        (HyBidAdView) target,
                        (String) firstArg,
                        listener
                );
                return;
            }
        }
    }
}
