/*
 * Wraps two platform calls: one builds an audio-focus request for a focus-gain type, and one gets
 * a job service engine's binder.
 */
package androidx.compose.ui.graphics;

import android.media.AudioFocusRequest;
import android.os.IBinder;

import androidx.core.app.JobIntentService;

public final class a_2 {
    public static AudioFocusRequest.Builder c(int i) {
        return new AudioFocusRequest.Builder(i);
    }

    public static IBinder d(JobIntentService.JobServiceEngineImpl jobServiceEngineImpl) {
        return jobServiceEngineImpl.getBinder();
    }
}
