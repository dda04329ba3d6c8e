// Stand-in for Google Mobile Ads' InitializationStatus: no mediation adapter is started, so the
// map of adapter statuses is empty.
package com.google.android.gms.ads.initialization;

import java.util.Collections;
import java.util.Map;

public final class InitializationStatus {

    public Map<String, Object> getAdapterStatusMap() {
        return Collections.emptyMap();
    }
}
