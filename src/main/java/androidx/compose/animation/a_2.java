/*
 * Gathers several unrelated single-method callbacks into one class so that one instance can be
 * handed out as any of the interfaces it implements. The int chosen at construction affects only
 * apply. Every other interface method always forwards to one fixed static call. The static helpers
 * stand alone: a size sum, a log call with a joined message, an append followed by a log, and a
 * composable call followed by a trace check.
 */
package androidx.compose.animation;

import android.os.Bundle;

import androidx.arch.core.util.Function;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.impl.u2;
import com.applovin.impl.y4_2;
import com.applovin.mediation.adapters.ByteDanceMediationAdapter;
import com.google.android.gms.internal.ads.zzdo;
import com.google.android.gms.internal.play_billing.zzep;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;
import com.smaato.sdk.core.dnsbasedresource.ExpirationBasedDnsResourceCache;
import com.smaato.sdk.core.errorreport.Report;
import com.smaato.sdk.core.remoteconfig.publisher.Param;
import com.smaato.sdk.core.util.fi.Predicate;

import components.ComponentContainer;
import components.ComponentProvider;

import functions.BinaryFunction;

import io.bidmachine.AdRequest;
import io.bidmachine.media3.common.Bundleable;
import io.bidmachine.media3.common.MediaMetadata;
import io.bidmachine.utils.lazy.LazyValue;

import java.util.Map;

import mapping.Mapper;

public final class a_2 implements Function, Predicate, LazyValue, Bundleable.Creator, Mapper, com.smaato.sdk.core.util.fi.Function, ComponentProvider {
    /**
     * Selector read only by apply; it is fixed for the life of the instance.
     */
    public final int a;

    public a_2(int kind) {
        this.a = kind;
    }

    @Override
    public Object apply(Object object) {
        switch (this.a) {
            // Any value other than 1, 2, 3 and 10, including 0 and negatives, lands here and casts
            // to Param, so a wrong argument type fails with ClassCastException.
            default:
                return Report.a((Param) object);
            case 1:
                return com.applovin.impl.sdk.ad.b_2.z((y4_2) object);
            case 2:
                return AppLovinNativeAdImpl.u((y4_2) object);
            case 3:
                return u2.v((y4_2) object);
            case 10:
                return ((Bundleable) object).toBundle();
        }
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        return MediaMetadata.a(bundle);
    }

    @Override
    public Object get() {
        return AdRequest.e();
    }

    @Override
    public Object resolveComponent(ComponentContainer componentContainer) {
        return FirebaseSessionsRegistrar.e(componentContainer);
    }

    @Override
    public boolean test(Object object) {
        return ExpirationBasedDnsResourceCache.b((Map) object);
    }

    /**
     * Adds both sizes to the result for value; very large inputs wrap around as int arithmetic.
     */
    public static int b(int value, int firstSize, int secondSize) {
        return zzep.zzC(value) + firstSize + secondSize;
    }

    public static void c(String suffix, String prefix, String label) {
        // String.valueOf turns a null suffix into the text "null" before it is joined after
        // prefix.
        zzdo.zzf(label, prefix.concat(String.valueOf(suffix)));
    }

    public static void d(StringBuilder stringBuilder, String text, ByteDanceMediationAdapter byteDanceMediationAdapter) {
        // Mutates the caller's builder, so the logged text includes everything already in it and
        // the builder keeps the appended text afterwards.
        stringBuilder.append(text);
        byteDanceMediationAdapter.log(stringBuilder.toString());
    }

    public static boolean e(Composer composer, int changed, BinaryFunction content) {
        // content runs before the check, so the returned flag reflects tracing state after the
        // call.
        content.invoke(composer, changed);
        return ComposerKt.isTraceInProgress();
    }
}
