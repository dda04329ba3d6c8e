/*
 * Sends analytics events through a web client that exists only while the current config enables
 * it, and tracks whether the server counts as available. Config updates pass through a filter and
 * an apply step wired in init. A failed send marks the server unavailable and starts a timer whose
 * length doubles each time. When the timer ends, AvailabilityTimerTask marks the server available
 * again.
 */
package app.callbacks2

import android.content.Context
import app.analytics.ets.EtsLogger
import app.analytics.ets.web.EtsWebClient
import com.lorrafen.analytics.ets.config.EtsConfig
import com.lorrafen.analytics.ets.config.EtsConfigManager
import com.lorrafen.web.ConnectionManager
import io.reactivex.Completable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.logging.Level

class EtsEventSender(
    val context: Context,
    val appId: String,
    val connectionManager: ConnectionManager,
    val settingsManager: EtsConfigManager,
    val logger: EtsLogger
) : EventSender {

    /**
     * Null until an enabled config is applied, and again whenever a disabled config is applied.
     */
    var webClient: EtsWebClient? = null
    var lastConfig: EtsConfig = settingsManager.config

    val availabilitySubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)
    val timerDisposable = SerialDisposable()

    val retryCounter = AtomicInteger(RETRY_INITIAL_VALUE)

    /**
     * The first emitted config passes the filter, since webClient is still null then.
     */
    init {
        settingsManager.asConfigObservable()
            .filter(MultiInterfaceAdapter(ActionDispatcher(this, 0), 0))
            .doOnNext(ConsumerAdapter(CallbackDispatcher(this, 0), 0))
            .subscribe()
    }

    /**
     * Returns 2 without network and 4 while unavailable or when a send fails. It returns 6 without
     * a web client and 0 on success.
     */
    override fun sendEvent(event: EtsEvent): Int {
        if (!connectionManager.isNetworkAvailable) {
            return 2
        }
        if (!isServerAvailable()) {
            return 4
        }
        val webClient = webClient
        return if (webClient == null) {
            6
        } else {
            val sendResult = webClient.send(event)
            var result = 4
            if (sendResult == 0) {
                retryCounter.set(RETRY_INITIAL_VALUE)
                result = 0
            } else if (webClient === this.webClient) {
                availabilitySubject.onNext(false)
                val timer = timerDisposable.get()
                if (timer == null || timer.isDisposed) {
                    // Doubles the retry counter, using its previous value as the timeout multiplier
                    var retry: Int
                    do {
                        retry = retryCounter.get()
                    } while (!retryCounter.compareAndSet(retry, retry * 2))
                    // Example: with a threshold of 30, the first timer lasts 30 s and the counter
                    // becomes 2. The next failure after that timer ends waits 60 s, then 120 s,
                    // until a success resets the counter to 1.
                    val timeoutSeconds = settingsManager.config.batchTimeThresholdSeconds * retry
                    if (logger.enabled) {
                        logger.delegate.log(Level.INFO, "Start server availability timeout seconds: $timeoutSeconds")
                    }
                    timerDisposable.set(
                        Completable
                            .timer(timeoutSeconds, TimeUnit.SECONDS)
                            .doOnComplete(AvailabilityTimerTask(this, 0))
                            .subscribe()
                    )
                }
            }
            result
        }
    }

    fun isServerAvailable(): Boolean {
        return availabilitySubject.value == true
    }

    private companion object {
        const val RETRY_INITIAL_VALUE = 1
    }
}
