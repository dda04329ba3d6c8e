/*
 * Adapts a zzed to the zzlm interface by forwarding each call straight to the delegate, with no
 * state, checks or caching of its own. Arguments, nulls and return values pass through untouched,
 * so any behaviour on empty or bad input belongs to the delegate. Method names do not line up one
 * to one between the two types, so a change on either side must keep the pairing below intact.
 */
package analytics.bridge;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.measurement.zzed;
import com.google.android.gms.measurement.internal.zzjq;
import com.google.android.gms.measurement.internal.zzjt;
import com.google.android.gms.measurement.internal.zzlm;

import java.util.List;
import java.util.Map;

public final class MeasurementAdapter implements zzlm {
    /**
     * Receives every forwarded call; set once in the constructor and never replaced.
     */
    public final zzed delegate;

    public MeasurementAdapter(zzed delegate) {
        this.delegate = delegate;
    }

    @Override
    public final int zza(String string) {
        return this.delegate.zza(string);
    }

    @Override
    public final void zzb(String string) {
        this.delegate.zzb(string);
    }

    @Override
    public final void zzc(String string) {
        this.delegate.zzc(string);
    }

    /**
     * zzf here maps to the delegate's no-argument zza, not to a method named zzf.
     */
    @Override
    public final long zzf() {
        return this.delegate.zza();
    }

    /**
     * The no-argument String getters are shifted by one name: zzg calls zzf, zzh calls zzg, zzi
     * calls zzh and zzj calls zzi on the delegate.
     */
    @Override
    @Nullable
    public final String zzg() {
        return this.delegate.zzf();
    }

    @Override
    @Nullable
    public final String zzh() {
        return this.delegate.zzg();
    }

    @Override
    @Nullable
    public final String zzi() {
        return this.delegate.zzh();
    }

    @Override
    @Nullable
    public final String zzj() {
        return this.delegate.zzi();
    }

    @Override
    @Nullable
    public final Object zza(int n) {
        return this.delegate.zza(n);
    }

    @Override
    public final void zzb(String first, String second, Bundle bundle) {
        this.delegate.zzb(first, second, bundle);
    }

    @Override
    public final List<Bundle> zza(@Nullable String first, @Nullable String second) {
        return this.delegate.zza(first, second);
    }

    @Override
    public final void zzb(zzjt callback) {
        this.delegate.zzb(callback);
    }

    @Override
    public final Map<String, Object> zza(@Nullable String first, @Nullable String second, boolean flag) {
        return this.delegate.zza(first, second, flag);
    }

    /**
     * These overloads differ only by parameter types, so which delegate method runs is fixed at
     * compile time by the argument types; a null second argument still resolves to this
     * three-argument form.
     */
    @Override
    public final void zza(String first, @Nullable String second, @Nullable Bundle bundle) {
        this.delegate.zza(first, second, bundle);
    }

    @Override
    public final void zza(String first, String second, Bundle bundle, long value) {
        this.delegate.zza(first, second, bundle, value);
    }

    @Override
    public final void zza(zzjt callback) {
        this.delegate.zza(callback);
    }

    @Override
    public final void zza(Bundle bundle) {
        this.delegate.zza(bundle);
    }

    @Override
    public final void zza(zzjq handler) {
        this.delegate.zza(handler);
    }
}
