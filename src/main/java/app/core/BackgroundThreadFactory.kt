package app.core

import java.util.concurrent.ThreadFactory

/**
 * Makes the thread of [BackgroundExecutor].
 */
class BackgroundThreadFactory : ThreadFactory {

    override fun newThread(runnable: Runnable): Thread = Thread(runnable, "BackgroundExecutor")
}
