// Stand-in for a Google Play services measurement internal (com.google.android.gms.internal.measurement.zzed,
// an obfuscated name): the members that a merged adapter of the project forwards to. No measurement
// service is here: calls end here and reads give null, 0 or empty.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzjq;
import com.google.android.gms.measurement.internal.zzjt;

import java.util.List;
import java.util.Map;

public class zzed {
    public int zza(String name) {
        return 0;
    }

    public void zzb(String name) {
    }

    public void zzc(String name) {
    }

    public long zza() {
        return 0L;
    }

    public String zzf() {
        return null;
    }

    public String zzg() {
        return null;
    }

    public String zzh() {
        return null;
    }

    public String zzi() {
        return null;
    }

    public Object zza(int value) {
        return null;
    }

    public void zzb(String first, String second, Bundle bundle) {
    }

    public List<Bundle> zza(String first, String second) {
        return null;
    }

    public void zzb(zzjt callback) {
    }

    public Map<String, Object> zza(String first, String second, boolean flag) {
        return null;
    }

    public void zza(String first, String second, Bundle bundle) {
    }

    public void zza(String first, String second, Bundle bundle, long value) {
    }

    public void zza(zzjt callback) {
    }

    public void zza(Bundle bundle) {
    }

    public void zza(zzjq handler) {
    }
}
