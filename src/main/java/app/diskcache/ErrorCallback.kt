package app.diskcache

import java.io.IOException
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableJob
import vt.p0

class ErrorCallback(
    val target: Any,
    val kind: Int,
) : Lambda<Any>(1), (Any?) -> Any {

    override fun invoke(p1: Any?): Any {
        // Kind 0 flags the DiskLruCache as having errors. Any other kind ends the CompletableJob: it is
        // cancelled on a failure and completed on a normal finish.
        when (kind) {
            0 -> {
                p1 as IOException
                (target as DiskLruCache).hasErrors = true
                return Unit
            }

            else -> {
                val completableJob = target as CompletableJob
                p1 as Throwable?
                if (p1 != null) {
                    p0.a.a("Cancelling request because engine Job failed with error: $p1")
                    completableJob.cancel(CancellationException("Engine failed", p1))
                } else {
                    p0.a.a("Cancelling request because engine Job completed")
                    completableJob.complete()
                }
                return Unit
            }
        }
    }
}
