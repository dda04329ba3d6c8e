// Stand-in for a Google Play services measurement internal (com.google.android.gms.measurement.internal.zzlm,
// an obfuscated name): the methods that a merged adapter of the project implements.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface zzlm {
    int zza(String name);

    void zzb(String name);

    void zzc(String name);

    long zzf();

    String zzg();

    String zzh();

    String zzi();

    String zzj();

    Object zza(int value);

    void zzb(String first, String second, Bundle bundle);

    List<Bundle> zza(String first, String second);

    void zzb(zzjt callback);

    Map<String, Object> zza(String first, String second, boolean flag);

    void zza(String first, String second, Bundle bundle);

    void zza(String first, String second, Bundle bundle, long value);

    void zza(zzjt callback);

    void zza(Bundle bundle);

    void zza(zzjq handler);
}
