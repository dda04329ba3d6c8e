/*
 * Defers one of three calls that each take three objects, chosen by kind. Kind 0 calls hd_2.a,
 * kind 1 calls j4_2.d, and every other kind re-posts a Runnable onto a TaskQueue's executor. Field
 * types must match the chosen kind, or the casts fail when the task runs.
 */
package app.dispatch;

import android.content.Context;

import com.applovin.impl.j4_2;
import com.inmobi.commons.core.configs.AdConfig;
import com.inmobi.media.hd_2;

import java.util.concurrent.Executor;

import tasks.TaskPayload;
import tasks.TaskQueue;

public final class CacheRunnable implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The parameter names fit only kind 0: in the default branch the first argument is the
     * TaskQueue, the second the Runnable and the third the TaskPayload.
     */
    public CacheRunnable(Object configListener, Object appConfig, Object contextRef, int id) {
        this.kind = id;
        this.first = configListener;
        this.second = appConfig;
        this.third = contextRef;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                TaskQueue queue = (TaskQueue)this.first;
                Object payload = (TaskPayload)this.third;
                Runnable runnable = (Runnable)this.second;
                // The runnable is not run here; it is wrapped with the payload in a new
                // TaskRunnable of kind 7 and handed to the queue's executor, which decides when it
                // runs.
                TaskRunnable task = new TaskRunnable(7, runnable, payload);
                queue.executor.execute(task);
                return;
            }
            case 0: {
                hd_2.a((AdConfig.WebAssetCacheConfig)this.first, (hd_2)this.second, (Context)this.third);
                return;
            }
            case 1: 
        }
        j4_2.d((j4_2)this.first, (Executor)this.second, (j4_2.b_2)this.third);
    }
}
