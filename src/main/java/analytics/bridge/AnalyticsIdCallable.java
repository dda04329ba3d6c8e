/*
 * Wraps one read from the held FirebaseAnalytics instance in a Callable, so the value is fetched
 * only when an executor or task runs call(), not when the object is built; the result is returned
 * unchanged and may be null.
 */
package analytics.bridge;

import androidx.annotation.Nullable;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.Callable;

public final class AnalyticsIdCallable implements Callable {
    public final FirebaseAnalytics analytics;

    public AnalyticsIdCallable(FirebaseAnalytics firebaseAnalytics) {
        this.analytics = firebaseAnalytics;
    }

    @Override
    @Nullable
    public final Object call() throws Exception {
        Object object = this.analytics.a.zze();
        return object;
    }
}
