/*
 * Returns a fixed duration of thirty minutes.
 */
package androidx.compose.ui.graphics;

import java.time.Duration;

public final class n_2 {
    public static Duration c() {
        return Duration.ofMinutes(30L);
    }
}
