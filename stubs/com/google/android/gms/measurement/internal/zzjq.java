// Stand-in for a Google Play services measurement internal (com.google.android.gms.measurement.internal.zzjq,
// an obfuscated name), named by a merged adapter of the project.
package com.google.android.gms.measurement.internal;

public interface zzjq {
}
