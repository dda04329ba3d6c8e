/*
 * Builds a new RewardedImpl.ExceptionHandler on each invoke call.
 */
package app.callbacks;

import com.lorrafen.ads.AdNetwork;
import com.lorrafen.ads.controller.rewarded.RewardedImpl;

import java.util.List;

import sw.h0_2;

public final class RewardedStateFactory implements iw.a_2 {
    @Override
    public final Object invoke() {
        // Read only so that RewardedImpl is initialized first.
        List<AdNetwork> list = RewardedImpl.AD_NETWORKS;
        // Every handler built here receives this same shared key object.
        h0_2.a_2 key = h0_2.a_2.a;
        return new RewardedImpl.ExceptionHandler(key);
    }
}
