/*
 * Adapts several unrelated partner callback interfaces onto a single holder of two untyped
 * objects, first and second. Each callback method casts those two objects to the types it needs
 * and hands them, often with its own argument, to one static helper or stored callback. Only the
 * methods whose casts match the objects a given instance was built with can run; calling any other
 * one throws ClassCastException. Nothing is cached, so each call repeats the casts and the
 * delegation.
 */
package ads.partner.listeners;

import com.applovin.mediation.adapters.GoogleAdManagerMediationAdapter;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.smaato.sdk.video.fi.CheckedFunction;
import com.smaato.sdk.video.fi.CheckedFunctionUtils;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.Linear;
import com.smaato.sdk.video.vast.parser.LinearParser;
import com.smaato.sdk.video.vast.parser.ParseResult;

import initialization.InitFailureCallback;
import initialization.InitSuccessCallback;

import io.bidmachine.BidMachine;
import io.bidmachine.utils.lazy.LazyValue;

import java.util.List;

import net.pubnative.lite.sdk.HyBid;

public final class PartnerCallbackAdapter implements HyBid.InitialisationListener, OnUserEarnedRewardListener, LazyValue, CheckedFunction, NonNullConsumer {
    /**
     * Cast per callback to Linear.Builder, CheckedFunction, String, InitSuccessCallback or
     * GoogleAdManagerMediationAdapter, depending on which method runs.
     */
    public final Object first;
    /**
     * Cast per callback to List, CheckedFunction, List, InitFailureCallback or String, paired with
     * first in the same order.
     */
    public final Object second;

    public PartnerCallbackAdapter(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void accept(Object obj) {
        ParseResult parseResult = (ParseResult) obj;
        // The parse result is passed together with the stored builder and list to LinearParser.a,
        // and nothing is returned.
        LinearParser.a((Linear.Builder) this.first, (List) this.second, parseResult);
    }

    @Override
    public final Object apply(Object obj) {
        // Both stored functions and the input go to CheckedFunctionUtils.b, whose result is
        // returned unchanged.
        return CheckedFunctionUtils.b((CheckedFunction) this.first, (CheckedFunction) this.second, obj);
    }

    @Override
    public final Object get() {
        return BidMachine.b((String) this.first, (List) this.second);
    }

    @Override
    public final void onInitialisationFinished(boolean z) {
        // Only the boolean reaches this code, so a failed start is reported as a new Exception
        // with a fixed message and no underlying cause.
        if (z) {
            ((InitSuccessCallback) this.first).invoke();
        } else {
            ((InitFailureCallback) this.second).invoke(new Exception("initialization failed"));
        }
    }

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        GoogleAdManagerMediationAdapter.a((GoogleAdManagerMediationAdapter) this.first, (String) this.second, rewardItem);
    }
}
