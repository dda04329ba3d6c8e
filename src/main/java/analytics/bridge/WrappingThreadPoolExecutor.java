/*
 * Behaves as a standard ThreadPoolExecutor except that each task handed to execute is first passed
 * through zzdi.zza().zza(...), and the pool runs whatever Runnable that call returns.
 */
package analytics.bridge;

import com.google.android.gms.internal.measurement.zzdi;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class WrappingThreadPoolExecutor extends ThreadPoolExecutor {
    @Override
    public final void execute(Runnable runnable) {
        // The inherited submit and invokeAll methods also route their tasks through execute, so
        // those tasks are wrapped the same way.
        super.execute(zzdi.zza().zza(runnable));
    }

    public WrappingThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
            BlockingQueue workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }
}
