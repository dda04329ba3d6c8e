/*
 * Wraps creating a job work item from an intent and a typeface builder from a file; d does
 * nothing.
 */
package androidx.compose.ui.graphics;

import android.app.job.JobWorkItem;
import android.content.Intent;
import android.graphics.Typeface;

import java.io.File;

public final class f {
    public static JobWorkItem a(Intent intent) {
        return new JobWorkItem(intent);
    }

    public static Typeface.Builder c(File file) {
        return new Typeface.Builder(file);
    }

    public static void d() {
    }
}
