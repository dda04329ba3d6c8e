// Stand-in for a Firebase measurement internal (com.google.android.gms.internal.measurement.zzdi):
// the shared instance (zza()) whose zza(Runnable) the project's thread pool passes each task
// through. No measurement SDK is here, so a task comes back as given.
package com.google.android.gms.internal.measurement;

public class zzdi {
    private static final zzdi INSTANCE = new zzdi();

    public static zzdi zza() {
        return INSTANCE;
    }

    public Runnable zza(Runnable runnable) {
        return runnable;
    }
}
