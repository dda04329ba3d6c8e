/*
 * Loads the stored config at start-up, then keeps it current by asking the server for updates when
 * a new session begins, when connectivity returns and when an A/B apply is seen, and passes each
 * response's config on to the cross-promo step. Start-up runs in initJob: the cache is read, both
 * load awaiters are opened, identification and the first app event 101 are awaited, then a first
 * request is made and the session and connectivity listeners start. Every request goes through
 * requestConfigUpdate, whose guards reject non-forced calls while another runs, after an update in
 * this session, or within 10 seconds of the last request. loadConfig and parseConfig hand out
 * flows that wait for the loaded configs before emitting.
 */
package app.config

import analytics.ConfigEventLogger
import app.coroutines2.AppScopes
import android.content.Context
import android.os.SystemClock
import com.lorrafen.config.utils.InvalidTypeParserFactory
import com.lorrafen.analytics.Analytics
import com.lorrafen.identification.Identification
import com.lorrafen.lanvitec.config.LanviTecConfigAdapterV1 as ConfigDeserializer
import com.lorrafen.lanvitec.config.dto.LanviTecConfigDto as CrossPromoConfig
import com.lorrafen.lifecycle.Lifecycle
import com.lorrafen.utils.SingletonHolder
import com.lorrafen.web.ConnectionManager
import com.google.gson.JsonElement
import com.google.gson.GsonBuilder
import component.ConfigComponent
import f1.b_2
import lanvitec.ConfigResponse
import lanvitec.LanviTecSettings
import model.BatteryConfigInput
import ext.parseFlag
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.withIndex
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import log.ConfigLog
import modules.ComponentRegistry
import observer.OverridesObserver
import parser.ConfigInfoParser
import app.config.request.ConfigRequestManager
import request.ConfigRequestStatus

internal class Config(context: Context) : ConfigSource, ConfigManager {
    private val session by lazy { Lifecycle.getInstance() }
    private val configSource by lazy { Identification.getInstance() }
    private val networkClient by lazy { ConnectionManager.getInstance(context) }
    private val lanviTecSettings = LanviTecSettings(context)
    internal val configStore by lazy { ConfigStore(context) }
    // The store keeps the config, the cross-promo config and the request state in one place.
    internal val lanviTecCache by lazy { configStore }
    private val configAnalytics by lazy { ConfigEventLogger(this) }
    private val abConfig by lazy { Analytics.getInstance() }
    private val configManager by lazy { ConfigRequestManager(context, this) }
    /**
     * Completed right after the stored config is read at start-up.
     */
    private val scope = CompletableDeferred<Unit>()
    /**
     * Taken by a non-forced request while it runs and cleared on each exit path of
     * requestConfigUpdate, so a second non-forced request is rejected while one holds it.
     */
    private val configRequestInProgress = AtomicBoolean(false)
    /**
     * With replay = 0 a collector sees only updates emitted after it subscribes, one Unit per
     * response that didn't throw.
     */
    private val configUpdatedEmitter = MutableSharedFlow<Unit>(replay = 0)
    override val configFlow: SharedFlow<Unit> = configUpdatedEmitter
    /**
     * Opened once the stored config is read; awaitConfigsLoaded suspends on this and on
     * lanviTecLoaded.
     */
    private val configLoaded = StateAwaiter<Boolean>("Config:")
    private val lanviTecLoaded = StateAwaiter<Unit>("Lanvitec:")
    /**
     * Written on the IO scope after a request and reset by the session listener on the default
     * scope; it is cleared only when a new session starts.
     */
    @Volatile
    private var configUpdatedThisSession = false
    /**
     * Stays false until identification completes, so requestConfigUpdate throws for any call
     * before that.
     */
    private var identified = false
    private var configProvider: OverridesObserver? = null
    /**
     * Supplied by addStateListener; until then requests and interrupted events get null for it.
     */
    private var configRequestCounter: b_2? = null
    /**
     * Completes when start-up ends, after the first request or its timeout; addCallback waits on
     * it.
     */
    private val initJob: Job

    init {
        ComponentRegistry.components.add(ConfigComponent())

        initJob = AppScopes.defaultScope.launch {
            if (ConfigLog.isEnabled) ConfigLog.logger.log(Level.CONFIG, "\u0421onfig initialization started")

            // The cache read is blocking work, so it runs on IO before the awaiters are opened.
            withContext(Dispatchers.IO) {
                lanviTecCache.loadConfig()
            }
            scope.complete(Unit)
            // The stored config, or the bundled default, is there from here on.
            configLoaded.complete(true)
            lanviTecLoaded.complete(Unit)

            configSource.asIdentificationCompletable().await()
            identified = true

            // Waits for the first activity event with state 101
            session.applicationTracker.asObservable(true).filter { it == 101 }.firstOrError().await()

            // Launched in ioScope rather than as a child, so it keeps running if the timeout below
            // stops waiting; failures, guard rejections included, are only logged by message.
            val firstConfigRequestJob = AppScopes.ioScope.launch {
                runCatching {
                    if (ConfigLog.isEnabled) ConfigLog.logger.log(Level.CONFIG, "\u0421onfig initialization: request config")
                    fetchConfig()
                }.exceptionOrNull()?.message?.let { message ->
                    if (ConfigLog.isEnabled) ConfigLog.logger.log(Level.CONFIG, message)
                }
            }

            // Every new session asks for a non-forced update; the once-per-session and 10-second
            // guards reject the redundant ones. Each emission after the replayed current session is
            // a new session, so the once-per-session guard starts over.
            session.sessionTracker.asObservable().asFlow()
                .withIndex()
                .onEach { (index, _) ->
                    if (index > 0) configUpdatedThisSession = false
                    // Example: the app starts in session A (index 0, flag kept) and the first
                    // request sets the flag; session B arrives as index 1, the flag is cleared and
                    // this call goes through if 10 seconds have passed.
                    updateConfig(false, true, false)
                }
                .launchIn(AppScopes.defaultScope)

            // drop(1) skips the first emitted state, so only a later switch to connected (true)
            // asks for an update.
            networkClient.asConnectivityObservable().asFlow()
                .drop(1)
                .filter { it }
                .onEach { updateConfig(false, true, false) }
                .launchIn(AppScopes.defaultScope)

            // Bounds only the wait; the request itself is not cancelled when the timeout expires.
            withTimeoutOrNull(ConfigDefaults.defaultTimeout) {
                firstConfigRequestJob.join()
            }
            if (ConfigLog.isEnabled) ConfigLog.logger.log(Level.CONFIG, "\u0421onfig initialization finished")
        }

        // Publishes the config id as an analytics property; add = true makes the flow wait for the
        // loaded configs, items without an id are skipped and consecutive equal items are not sent
        // again.
        loadConfig(ConfigInfoParser(), true)
            .filter { it.id != null }
            .distinctUntilChanged()
            .onEach { abConfig.setProperty("p_conf_id", it.id) }
            .launchIn(AppScopes.defaultScope)
    }

    // Suspends until both the config and the cross-promo config are loaded
    private suspend fun awaitConfigsLoaded() {
        configLoaded.await()
        lanviTecLoaded.await()
    }

    /**
     * Runs without waiting, and runCatching drops every failure, including the
     * IllegalStateException from the guards, so redundant triggers are silently ignored.
     */
    private fun updateConfig(force: Boolean, withRetry: Boolean, forceLanviTecUpdate: Boolean) {
        AppScopes.ioScope.launch {
            runCatching {
                requestConfigUpdate(force, withRetry, forceLanviTecUpdate, null)
            }
        }
    }

    override fun addStateListener(source: b_2) {
        configRequestCounter = source
    }

    /**
     * With add = false the load wait is skipped and flatMapConcat runs at once; either way the
     * downstream flow comes from AsConfigFlowLambda2 built with this and the parser.
     */
    override fun <T> loadConfig(parser: ResultMapper<T>, add: Boolean): Flow<T> {
        return flow {
            if (add) {
                awaitConfigsLoaded()
            }
            emit(Unit)
        }.flatMapConcat {
            @Suppress("UNCHECKED_CAST")
            AsConfigFlowLambda2(this, parser as ResultMapper<Any>).invokeSuspend() as Flow<T>
        }
    }

    override fun addCallback(abApplyFlow: Flow<Unit>) {
        AppScopes.ioScope.launch {
            abApplyFlow.collect {
                // An A/B apply seen during start-up is held until initJob ends, then forces an
                // update that skips the in-progress, session and 10-second guards.
                initJob.join()
                if (ConfigLog.isEnabled) ConfigLog.logger.log(Level.FINE, "A/B apply detected: update config")
                updateConfig(true, true, false)
            }
        }
    }

    override fun setSandboxId(sandboxId: String?) {
        if (ConfigLog.isEnabled) ConfigLog.logger.log(Level.INFO, "SandboxId received: $sandboxId")
        // The value goes into the same preferences that lanviTecCache owns; apply writes them
        // asynchronously.
        val editor = lanviTecCache.preferences.edit()
        editor.putString("sandbox_id", sandboxId)
        editor.apply()
    }

    override fun setObserver(provider: OverridesObserver) {
        configProvider = provider
    }

    @Throws(IllegalStateException::class)
    override suspend fun fetchConfig(
        force: Boolean, withRetry: Boolean, testGroups: Map<String, JsonElement>?
    ): Boolean = withContext(Dispatchers.IO) {
        // forceLanviTecUpdate is always true here, so a cancelled call reports an interrupted
        // request.
        requestConfigUpdate(force, withRetry, true, testGroups)
    }

    override fun onConfigRequestInterrupted(testGroups: Map<String, JsonElement>?) {
        AppScopes.defaultScope.launch {
            // Both values are null when no listener was set via addStateListener.
            val requestParams = configRequestCounter?.getTriggeredValue(testGroups)
            val metrics = configRequestCounter?.getMetrics()
            configAnalytics.logEvent(ConfigRequestStatus.Failed.Interrupted, requestParams, metrics, null)
        }
    }

    override fun parseConfig(configDeserializer: ConfigDeserializer): Flow<CrossPromoConfig> {
        // The given deserializer is registered for CrossPromoConfig alongside
        // InvalidTypeParserFactory; unlike loadConfig, this flow always waits for the loaded
        // configs.
        val gson = GsonBuilder().registerTypeAdapterFactory(InvalidTypeParserFactory())
            .registerTypeAdapter(CrossPromoConfig::class.java, configDeserializer).create()

        return flow {
            awaitConfigsLoaded()
            emit(Unit)
        }.flatMapConcat {
            @Suppress("UNCHECKED_CAST")
            LanviTecConfigLambda(this, gson).invokeSuspend() as Flow<CrossPromoConfig>
        }
    }

    override fun refresh() {
        // Only records a skipped status; no request is made.
        configAnalytics.logEvent(ConfigRequestStatus.Skipped.Default, null, null, null)
    }

    @Throws(IllegalStateException::class)
    suspend fun requestConfigUpdate(
        force: Boolean,
        withRetry: Boolean,
        forceLanviTecUpdate: Boolean,
        testGroups: Map<String, JsonElement>?
    ): Boolean {
        if (ConfigLog.isEnabled) ConfigLog.logger.log(Level.FINE, "Request config update. force: $force, withRetry: $withRetry")

        //Request update conditions:
        // 1. Session is active.
        // 2. Identification is already finished.
        // 3. Config wasn't updated this session.
        // 4. 10 seconds passed from last request.

        if (!session.sessionTracker.isSessionActive) {
            // Session and identification checks throw even for forced requests.
            throw IllegalStateException("Session is not active. Ignore")
        }
        if (!identified) {
            throw IllegalStateException("Identification is not finished. Ignore")
        }
        // A cancelled caller gets false instead of an exception; only calls with
        // forceLanviTecUpdate, such as fetchConfig, report the interruption.
        if (!coroutineContext.isActive) {
            if (ConfigLog.isEnabled) ConfigLog.logger.log(Level.CONFIG, "Config coroutine cancelled. Ignore")
            if (forceLanviTecUpdate) {
                onConfigRequestInterrupted(testGroups)
            }
            return false
        }
        if (!force) {
            // The flag is taken before the other guards, so each later rejection must clear it
            // again.
            if (!configRequestInProgress.compareAndSet(false, true)) {
                throw IllegalStateException("Config request is already in progress. Ignore")
            }
            if (configUpdatedThisSession) {
                configRequestInProgress.set(false)
                throw IllegalStateException("Config already was updated on this session. Ignore")
            }
            // Example: last request at 50,000 ms and now 58,000 ms gives 8,000 < 10,000, so the
            // call is rejected; at 61,000 ms it passes.
            if (SystemClock.elapsedRealtime() - configManager.lastRequestTime < 10000L) {
                configRequestInProgress.set(false)
                val seconds = TimeUnit.MILLISECONDS.toSeconds(10000L)
                throw IllegalStateException("Config request was send less than ${seconds}s ago. Ignore")
            }
        }

        if (ConfigLog.isEnabled) ConfigLog.logger.log(Level.INFO, "Requesting config")
        val result = runCatching {
            val response = configManager.requestConfig(
                configRequestCounter,
                testGroups,
                forceLanviTecUpdate,
                configProvider,
                withRetry
            )

            // Set after any response that didn't throw, success or not, so the session guard also
            // blocks non-forced retries after a failed response.
            configUpdatedThisSession = true
            configUpdatedEmitter.emit(Unit)
            configRequestInProgress.set(false)

            // A non-success response falls back to the stored config, so the cross-promo step
            // still runs with known settings.
            val config = when (response) {
                is ConfigResponse.Success -> response.config
                else -> lanviTecCache.loadConfig()
            }
            updateLanviTecConfig(config)

            response.isSuccess
        }

        result.exceptionOrNull()?.let { error ->
            configRequestInProgress.set(false)
            // Cancellation inside the request is reported like the inactive-context case above,
            // then rethrown along with every other error.
            if (forceLanviTecUpdate && error is CancellationException) {
                onConfigRequestInterrupted(testGroups)
            }
            throw error
        }
        return result.getOrThrow()
    }

    suspend fun updateLanviTecConfig(configWithExpire: BatteryConfigInput?) {
        if (ConfigLog.isEnabled) ConfigLog.logger.log(Level.FINE, "Request LanviTec config update")

        val lanviTecConfig = configWithExpire?.adsConfig?.lanviTec
        // adsEnabled comes from lanviTec.enabled and the value named lanviTecEnabled from
        // lanviTec.noThrough; a null config passes null to both parseFlag calls.
        val adsEnabled = parseFlag(true, lanviTecConfig?.enabled)
        val lanviTecEnabled = parseFlag(true, lanviTecConfig?.noThrough)
        val noThrough = lanviTecEnabled
        lanviTecSettings.noThrough = noThrough

        when {
            // A disabled cross-promo overwrites the cached config with an empty object instead of
            // requesting it.
            !adsEnabled -> {
                if (ConfigLog.isEnabled) ConfigLog.logger.log(Level.CONFIG, "LanviTec disabled in Ads config. Clear cache")
                lanviTecCache.saveLanviTecConfig("{}", "")
            }
            !session.sessionTracker.isSessionActive -> {
                if (ConfigLog.isEnabled) ConfigLog.logger.log(Level.CONFIG, "Session is not active. Ignore")
            }
            else -> {
                // Launched without waiting, so this method returns before the cross-promo request
                // finishes and its errors don't reach requestConfigUpdate.
                AppScopes.ioScope.launch {
                    configManager.requestLanviTecConfig()
                }
            }
        }
    }

    /**
     * The constructor is handed to SingletonHolder, which exposes the instance as ConfigSource.
     */
    companion object : SingletonHolder<ConfigSource, Context>(::Config)
}
