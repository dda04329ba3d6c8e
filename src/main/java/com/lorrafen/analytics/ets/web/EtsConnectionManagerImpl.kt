/*
 * Gates outgoing analytics requests on network state, config enablement and a server-availability
 * flag with exponential back-off. A web client exists only while the config is enabled, and the
 * init subscription replaces it and resets the back-off whenever enablement changes. sendRequest
 * returns early codes when the network, the flag or the client is missing. Otherwise it sends, and
 * a failure clears the flag and starts a timer whose expiry sets it back to true.
 */
package com.lorrafen.analytics.ets.web

import android.content.Context
import com.lorrafen.analytics.ets.config.EtsConfig
import com.lorrafen.analytics.ets.config.EtsConfigManager
import com.lorrafen.analytics.ets.domain.EtsProcessResult
import com.lorrafen.analytics.ets.log.EtsTrackerLog
import com.lorrafen.analytics.ets.web.ets.EtsWebClient
import com.lorrafen.log.BaseLog
import com.lorrafen.web.ConnectionManager
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

internal class EtsConnectionManagerImpl(
    private val context: Context,
    private val appId: String,
    private val isDebug: Boolean,
    private val connectionManager: ConnectionManager,
    private val configManager: EtsConfigManager,
    private val logger: BaseLog
) : EtsConnectionManager {

    private val serverAvailabilitySubject = BehaviorSubject.createDefault(true)
    private val serverAvailabilityTimerSubscription = SerialDisposable()
    /**
     * Factor applied to the batch time threshold for the next back-off; it is reset to 1 after a
     * success or a client change.
     */
    private val retryMultiplier = AtomicInteger(1)

    /**
     * Updated only when the filter below passes, so it follows enablement changes, not other
     * config changes.
     */
    private var config: EtsConfig = configManager.config

    private var webClient: WebClient? = null

    init {
        configManager.asConfigObservable()
            .filter {
                // The first emission always passes because no client exists yet; later ones pass
                // only when isEnabled changes, or every time while disabled, since the client then
                // stays null.
                webClient == null || config.isEnabled != it.isEnabled
            }
            .doOnNext {
                config = it
                webClient = createClient(it)

                // Reset server availability timer when webClient has been updated
                resetServerAvailabilityTimer()
            }
            .subscribe()
    }

    /**
     * The subject starts at true; the comparison also treats a missing value as unavailable.
     */
    override fun isServerAvailable() = serverAvailabilitySubject.value == true

    fun setServerAvailable(value: Boolean) {
        serverAvailabilitySubject.onNext(value)
    }

    override val connectionType: String
        get() = connectionManager.connectionType

    private fun createClient(config: EtsConfig): WebClient? {
        return if (config.isEnabled) {
            EtsTrackerLog.i("EtsWebClient created")
            EtsWebClient(appId, isDebug, connectionManager)
        } else {
            null
        }
    }

    @EtsProcessResult
    override fun sendRequest(request: WebRequest): Int {
        if (!connectionManager.isNetworkAvailable) {
            return 2
        }

        if (!isServerAvailable()) {
            return 4
        }

        val apiClient = webClient
        return if (apiClient != null) {
            val result: Int = apiClient.sendRequest(request)

            if (result == 0) {
                retryMultiplier.set(1)
            } else if (apiClient == webClient) {
                setServerAvailable(false)
                startServerAvailabilityTimer()
            }

            // Any failed request is reported as server unavailable
            if (result == 0) 0 else 4
        } else {
            6
        }
    }

    override fun asConnectivityObservable(): Observable<Boolean> {
        return connectionManager.asConnectivityObservable()
    }

    override fun asServerAvailabilityObservable(): Observable<Boolean> {
        return serverAvailabilitySubject
            .distinctUntilChanged()
    }

    private fun startServerAvailabilityTimer() {
        serverAvailabilityTimerSubscription.run {
            // Starts a timer only when none is set or the last one has finished, so failures while
            // a timer is pending do not lengthen it.
            if (get()?.isDisposed != false) {
                // Returns the old value and stores it doubled: with a 30-second threshold,
                // successive timeouts are 30, 60 and 120 seconds.
                val multiplier = retryMultiplier.getAndUpdateCompat {
                    it * 2
                }

                val timeout =
                    (configManager.config.batchTimeThresholdSeconds * multiplier).toLong()
                logger.i("Start server availability timeout seconds: $timeout")
                set(
                    Completable
                        .timer(
                            timeout,
                            TimeUnit.SECONDS
                        )
                        .doOnComplete {
                            logger.i("Server availability timer expired: available")
                            setServerAvailable(true)
                        }.subscribe()
                )
            }
        }
    }

    private fun resetServerAvailabilityTimer() {
        logger.d("Reset server availability timer")
        // Setting null disposes any pending timer, so it cannot fire after the reset.
        serverAvailabilityTimerSubscription.set(null)
        setServerAvailable(true)
        retryMultiplier.set(1)
    }

    /**
     * Compare-and-set loop that retries until no other thread changed the value between read and
     * write, then returns the value from before the update.
     */
    private inline fun AtomicInteger.getAndUpdateCompat(updateFunction: (Int) -> Int): Int {
        var prev: Int
        var next: Int
        do {
            prev = get()
            next = updateFunction(prev)
        } while (!compareAndSet(prev, next))
        return prev
    }
}
