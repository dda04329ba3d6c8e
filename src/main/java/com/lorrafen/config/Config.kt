/*
 * Keeps a stored remote config up to date, refreshing it at most once per session when a session
 * starts or, while the app is in the foreground, when connectivity returns. Construction first
 * seeds storage with a default config if nothing usable is cached, then subscribes to the
 * lifecycle trackers. A successful config request then starts the adid request, the LanviTec
 * config request and a Firebase remote config sync. Callers read parsed views of the stored JSON
 * through observables. Foreground work is tracked in one CompositeDisposable that is cleared when
 * the app goes to the background.
 */
package com.lorrafen.config

import android.content.Context
import android.os.SystemClock
import com.lorrafen.analytics.provider.CommonInfoProvider
import com.lorrafen.config.analytics.ConfigLogger
import com.lorrafen.config.firebase.ConfigFirebase
import com.lorrafen.config.firebase.config.FirebaseRemoteConfig
import com.lorrafen.config.firebase.config.FirebaseRemoteConfigDeserializerV1
import com.lorrafen.config.log.ConfigLog
import com.lorrafen.config.settings.ConfigSettings
import com.lorrafen.config.web.ConfigRequestManager
import com.lorrafen.consent.Consent
import com.lorrafen.extensions.isNotNullOrEmpty
import com.lorrafen.identification.Identification
import com.lorrafen.lifecycle.Lifecycle
import com.lorrafen.utils.ModuleHolder
import com.lorrafen.web.ConnectionManager
import com.lorrafen.web.analytics.provider.ConnectionInfoProvider
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

/**
 * The constructor is private, so the factory given to ModuleHolder in the companion is the only
 * way to build an instance.
 */
internal class Config private constructor(context: Context) : ConfigApi {

    internal val settings = ConfigSettings(context)

    private val lifecycle = Lifecycle.getInstance()
    private val connectionManager = ConnectionManager.getInstance(context)
    internal val configDefault = ConfigDefault(context)

    /**
     * Holds the connectivity, config request, Firebase sync and LanviTec subscriptions; clear()
     * cancels them all but keeps the container usable, so the next foreground can add new ones.
     */
    private val compositeDisposable = CompositeDisposable()
    private val requestManager: ConfigRequestManager

    /**
     * Becomes true only when sendConfigRequest completes and is reset at each session start, so a
     * failed request leaves later triggers free to retry.
     */
    override var isUpdatedOnSession: Boolean = false
        private set
    /**
     * Disposed before each new request, so this class runs at most one config request at a time.
     */
    private var configRequestDisposable: Disposable? = null
    private var lanviTecConfigDisposable: Disposable? = null

    /**
     * Kept in memory only, so the adid is sent at most once per instance of this class.
     */
    private var adidSent = false

    init {

        val connectionProvider = ConnectionInfoProvider(connectionManager)
        val infoProvider = CommonInfoProvider(setOf(connectionProvider))
        val logger = ConfigLogger(infoProvider)

        requestManager = ConfigRequestManager(context, connectionManager, settings, logger)

        // Runs after requestManager is assigned; both calls subscribe straight away and use fields
        // set above.
        ensureDefaultConfig()
        startLifecycleMonitoring()
    }

    //region -- Initialization
    private fun ensureDefaultConfig() {
        // Only the first cached value is checked. An empty string is filtered out, so
        // singleOrError fails and onErrorResumeNext loads and saves the default. A non-empty cache
        // writes nothing.
        settings.asConfigObservable()
            .take(1) //take first config only
            .filter { it.isNotEmpty() } //skip empty config or first launch
            .singleOrError()
            .onErrorResumeNext { //no cached config, require default
                // If the default is missing or invalid, the error reaches the subscribe error
                // handler and is only logged.
                configDefault.ensureDefaultConfig()
                    .doOnSuccess { configJson: String ->
                        settings.saveConfig(configJson)
                        ConfigLog.v("Default config ensured")
                    }
            }
            .subscribe({ /* ignore */ }, { e: Throwable ->
                ConfigLog.e("Error DefaultConfig is invalid or missing: ${e.message}")
            })
    }
    //endregion

    //region -- Start/Stop Monitoring
    private fun startLifecycleMonitoring() {
        //Session and Config
        lifecycle.sessionTracker
            .asObservable()
            .flatMap { it.asObservable() }
            .filter { it == 101 } // session started
            .doOnNext {
                ConfigLog.v("New session")
                // Cleared before the request so a new session can fetch again even if the last
                // session already updated.
                isUpdatedOnSession = false
                requestConfigUpdate()
            }
            .doOnError { e -> ConfigLog.e("Error on session monitoring", e) }
            .subscribe()

        //Connectivity and Adid update
        lifecycle.applicationTracker
            .asObservable(true)
            .doOnNext { appState: Int? ->
                when (appState) {
                    // app moved to foreground
                    101 -> {
                        ConfigLog.v("App in foreground")
                        startConnectivityMonitoring()
                    }

                    // app moved to background
                    100 -> {
                        ConfigLog.v("App in background")
                        // Cancels any config request, Firebase sync or connectivity watch in
                        // flight. The adid request and the two lifecycle subscriptions are not in
                        // this container and keep running.
                        compositeDisposable.clear()
                    }
                }
            }
            .subscribe()
    }

    /**
     * Called on each move to the foreground; the previous subscription was cleared on background,
     * so only one watcher is active.
     */
    private fun startConnectivityMonitoring() {
        connectionManager.asConnectivityObservable()
            .doOnNext { isConnectionAvailable ->
                val info = if (isConnectionAvailable) "CONNECTED" else "DISCONNECTED"
                ConfigLog.v("Connectivity state changed to $info")
            }
            .filter { it }
            .filter { lifecycle.sessionTracker.isSessionActive }
            .doOnNext {
                // Reached only when connected and a session is active; requestConfigUpdate's own
                // checks drop repeats.
                requestConfigUpdate()
            }
            .doOnError { e ->
                ConfigLog.e("Error on connectivity monitoring", e)
            }
            .subscribe()
            .also { compositeDisposable.add(it) }
    }

    //endregion

    //region -- Config update

    private fun requestConfigUpdate() {
        if (isUpdatedOnSession) {
            ConfigLog.d("Config already was updated on this session. Ignore")
            return
        }

        val elapsedRealTime = SystemClock.elapsedRealtime();
        // Throttles to one request per 10 s of elapsed realtime, which only moves forward. For
        // example, last request at 50000 ms and now 58000 ms gives 8000 < 10000, so it is ignored;
        // at 61000 ms it goes ahead.
        if (elapsedRealTime - requestManager.lastConfigRequestTimestamp < 10000L) {
            val timeoutSeconds = TimeUnit.MILLISECONDS.toSeconds(10000L)
            ConfigLog.d("Config request was send less than ${timeoutSeconds}s ago. Ignore")
            return
        }

        configRequestDisposable?.dispose()
        // Waits for identification first. Errors are logged in sendConfigRequest and then
        // swallowed by onErrorComplete, so the subscription never fails.
        configRequestDisposable = Identification.getInstance()
            .asIdentificationCompletable()
            .doOnComplete { ConfigLog.v("Identification ready") }
            .andThen(sendConfigRequest())
            .onErrorComplete()
            .subscribe()
            .also { compositeDisposable.add(it) }
    }


    private fun sendConfigRequest(): Completable =
        requestManager.sendConfigRequest()
            .doOnComplete {
                isUpdatedOnSession = true
                sendAdidRequest()
                sendLanviTecConfigRequest()
                sendFirebaseRemoteConfigSync()
            }
            .doOnError { e -> ConfigLog.e("Config update failed ", e) }


    /**
     * Takes the first parsed FirebaseRemoteConfig that is enabled, then waits for the first
     * granted consent, fetches from Firebase and sends the result through requestManager. Any
     * failure is logged and the chain completes.
     */
    private fun sendFirebaseRemoteConfigSync() {
        ConfigLog.d("FirebaseRemoteConfig start sync")
        asConfigObservable(
                FirebaseRemoteConfig::class.java,
                FirebaseRemoteConfigDeserializerV1()
        )
                .filter { it.isEnabled }
                .take(1)
                .flatMap {
                    // Can wait indefinitely for consent; being in compositeDisposable, the wait
                    // ends when the app goes to the background.
                    Consent.asConsentObservable()
                            .filter { isGranted -> isGranted }
                            .take(1)
                }
                .singleOrError()
                .map { SystemClock.elapsedRealtime() }
                .flatMap { ConfigFirebase.fetch() }
                .flatMapCompletable { fetchResult ->
                    requestManager.sendFirebaseConfig(fetchResult)
                }
                .doOnComplete { ConfigLog.d("FirebaseRemoteConfig sync complete") }
                .doOnError { e -> ConfigLog.e("Sync FirebaseRemoteConfig failed", e) }
                .onErrorComplete()
                .subscribe()
                .also {
                    compositeDisposable.add(it)
                }
    }

    private fun sendAdidRequest() {
        if (adidSent) {
            ConfigLog.d("Adid already was sent. Ignore")
            return
        }

        // Waits for full identification, not the basic one used for the config request. Errors are
        // suppressed without logging and adidSent stays false, so the next successful config
        // request tries again.
        Identification.getInstance()
            .asIdentificationFullCompletable()
            .andThen(requestManager.sendAdidRequest())
            .doOnComplete {
                adidSent = true
            }
            .onErrorComplete()
            .subscribe()
    }

    private fun sendLanviTecConfigRequest() {
        // The whole request chain is the right side of the elvis operator. While an earlier
        // LanviTec subscription is still live it is reused, and no request or bookkeeping runs.
        lanviTecConfigDisposable?.takeIf { !it.isDisposed } ?: requestManager.sendLanviTecConfigRequest()
            .doOnError { e -> ConfigLog.e("LanviTecConfig: update failed", e) }
            .subscribe({ /* ignore */ }, { /* already logged */ })
            .also {
                lanviTecConfigDisposable = it
                compositeDisposable.add(it)
            }
    }
    //endregion

    override fun <T> asConfigObservable(type: Type, jsonDeserializer: JsonDeserializer<T>): Observable<T> {
        // Builds a new Gson for each call, with the caller's deserializer registered only for the
        // given type.
        val gson = GsonBuilder().apply {
            registerTypeAdapter(type, jsonDeserializer)
        }.create()

        // Null or empty stored values are skipped. A parse error is logged and then ends the
        // returned stream.
        return settings.asConfigObservable()
            .filter { it.isNotNullOrEmpty() }
            .map {
                checkNotNull(gson).fromJson<T>(it, type)
            }
            .doOnNext { config ->
                ConfigLog.v("Config parsed to ${type.typeName}: $config")
            }
            .doOnError { e -> ConfigLog.e("Error on config parsing", e) }
    }

    override fun <T> asLanviTecConfigObservable(type: Type, jsonDeserializer: JsonDeserializer<T>): Observable<T> {
        val gson = GsonBuilder().apply {
            registerTypeAdapter(type, jsonDeserializer)
        }.create()
        // Empty stored strings are skipped; as above, a parse error ends the stream after logging.
        return settings.asLanviTecConfigObservable()
            .filter { it.isNotEmpty() }
            .map {
                checkNotNull(gson).fromJson<T>(it, type)
            }
            .doOnNext { config ->
                ConfigLog.v("LanviTecConfig parsed to ${type.typeName}: $config")
            }
            .doOnError { e -> ConfigLog.e("Error on LanviTecConfig parsing", e) }
    }

    override fun saveConfig(config: String) {
        settings.saveConfig(config)
    }

    companion object :
        ModuleHolder<Config, Context>(
            { context: Context ->
                Config(
                    context
                )
            }
        ) {

        // @JvmStatic exposes these as static methods to Java callers.
        @JvmStatic
        override fun getInstance(): Config = super.getInstance()

        @JvmStatic
        override fun init(arg: Context): Config = super.init(arg)
    }
}
