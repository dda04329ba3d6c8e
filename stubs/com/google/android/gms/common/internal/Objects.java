// Stand-in for Google Play services' com.google.android.gms.common.internal.Objects: the hash of
// several values.
package com.google.android.gms.common.internal;

import java.util.Arrays;

public final class Objects {
    private Objects() {
    }

    public static int hashCode(Object... objects) {
        return Arrays.hashCode(objects);
    }
}
