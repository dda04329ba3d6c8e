/*
 * Keeps each AB test's group for the app: it merges groups applied locally with the groups from
 * server config and saves the result through AbTestSettings. The init block loads the saved maps
 * and subscribes to config updates (onConfigLoaded) and to session starts (onSessionStarted).
 * applyAbGroup records a group only for a test that has no current group yet. The next config load
 * settles the applied groups against the server's and then clears them. Server analytics events
 * are queued on each config load and sent only after a session has started.
 */
package com.lorrafen.abtest

import android.content.Context
import com.lorrafen.Singleton
import com.lorrafen.abtest.analytics.AbGroupController
import com.lorrafen.abtest.config.AbTestConfig
import com.lorrafen.abtest.config.AbTestConfigDeserializerV1
import com.lorrafen.abtest.config.ServerEvent
import com.lorrafen.abtest.log.AbTestLog
import com.lorrafen.abtest.settings.AbTestSettings
import com.lorrafen.analytics.Analytics
import com.lorrafen.config.Config
import com.lorrafen.extensions.isNotNullOrEmpty
import com.lorrafen.lifecycle.Lifecycle
import com.lorrafen.utils.ModuleHolder
import com.lorrafen.web.ConnectionManager
import io.reactivex.Observable
import kotlin.jvm.JvmStatic

/**
 * AbTestManager is responsible for loading and storing AB test data from server for current application session
 */
@Singleton
class AbTestManager private constructor(context: Context) : AbTestApi {

    private val settings: AbTestSettings = AbTestSettings(context)
    private val abGroupController: AbGroupController = AbGroupController(settings)

    // Map<String, String> == Map<TestName, AbTestGroup>
    /** Map of all new applied abTests */
    private val appliedAbGroups = mutableMapOf<String, String>()
    /**
     * Applied groups that differ from the server's group. They are saved and sent again at every
     * session start until an apply request succeeds and clears them.
     */
    private val divergentAbGroups = mutableMapOf<String, String>()
    private val currentAbGroups = mutableMapOf<String, String>()

    private val serverEvents: MutableList<ServerEvent> = ArrayList()
    private val requestManager: AbTestRequestManager
    private val abApplyListener: (String) -> Unit

    /**
     * Set at session start and reset only after a batch of events is sent. A config that arrives
     * before session start therefore holds its events until then.
     */
    private var eventsSendingAllowed: Boolean = false

    init {
        appliedAbGroups.putAll(settings.appliedAbGroups)
        if (settings.hasCurrentGroups()) {
            currentAbGroups.putAll(settings.currentAbGroups)
        } else {
            //Initialize with applied if first time in app's history
            currentAbGroups.putAll(appliedAbGroups)
            settings.currentAbGroups = currentAbGroups
        }
        divergentAbGroups.putAll(settings.divergentAbGroups)

        abGroupController.start()
        val connectionManager = ConnectionManager.getInstance(context)
        requestManager = AbTestRequestManager(context, connectionManager)

        // On success this clears the divergent groups and hands the response text to
        // Config.saveConfig.
        this.abApplyListener = { response: String ->
            clearDivergentAbGroups()
            val config = Config.getInstance()
            config.saveConfig(response)
            AbTestLog.d("ab_apply request success")
        }

        val config = Config.getInstance()

        //Subscribe to Config updates
        val deserializer = AbTestConfigDeserializerV1()
        // Configs with no AB tests are dropped, so the current groups stay as they were.
        config.asConfigObservable(AbTestConfig::class.java, deserializer)
            .filter { !it.abTests.isEmpty() }
            .doOnNext { onConfigLoaded(it) }
            .subscribe()

        //Subscribe to session start events (state 101)
        Lifecycle.asSessionObservable()
            .filter { it.state == 101 }
            .doOnNext { onSessionStarted() }
            .subscribe()

        AbTestLog.d("AbTest module is initialized")
    }

    override fun applyAbGroup(testName: String, groupName: String) {
        AbTestLog.d("Applying ab group testName = $testName, groupName = $groupName")

        // The first group wins. After applyAbGroup("x", "a"), a later applyAbGroup("x", "b") keeps
        // "a", and a group already set from the server cannot be overridden here.
        if (currentAbGroups.containsKey(testName)) {
            return
        }

        currentAbGroups[testName] = groupName
        // Each change assigns the whole map to settings, so the saved copy matches the memory
        // copy.
        settings.currentAbGroups = currentAbGroups

        appliedAbGroups[testName] = groupName
        settings.appliedAbGroups = appliedAbGroups
    }

    /**
     * [testName, groupName]
     */
    override fun getAllAbTests(): Observable<Map<String, String>> {
        return settings.allAbGroupsObservable
    }

    /**
     * [testName, groupName]
     */
    override fun getActiveAbTests(): Observable<Map<String, String>> {
        return settings.currentAbGroupsObservable
    }

    /**
     * Emits only when the test has a non-empty group, and skips repeats of the same group.
     */
    override fun getAbTestGroup(testGroup: String): Observable<String> {
        return getAllAbTests()
            .filter { it[testGroup].isNotNullOrEmpty() }
            .map { it[testGroup]!! }
            .distinctUntilChanged()
    }

    /**
     * Rebuilds the current groups from the config alone, so an applied test that is missing from
     * the config drops out. Example: applied {x: a} and server x = b gives current x = a and
     * divergent x = a, and the events for x are not queued. With server x = a, the events are
     * queued.
     */
    private fun onConfigLoaded(config: AbTestConfig) {
        currentAbGroups.clear()
        serverEvents.clear()

        AbTestLog.d("AbTest config loaded: $config")

        for ((testName, abTest) in config.abTests) {
            when {
                !appliedAbGroups.containsKey(testName) -> {
                    currentAbGroups[testName] = abTest.group
                    serverEvents.addAll(abTest.events)
                }
                appliedAbGroups[testName] == abTest.group -> {
                    val appliedGroup = appliedAbGroups[testName]!!
                    currentAbGroups[testName] = appliedGroup
                    serverEvents.addAll(abTest.events)
                }
                else -> {
                    currentAbGroups[testName] = appliedAbGroups[testName]!!
                    divergentAbGroups[testName] = appliedAbGroups[testName]!!
                }
            }
        }

        // Applied groups are used by a single config load and then removed from memory and from
        // settings.
        if (!appliedAbGroups.isEmpty()) {
            appliedAbGroups.clear()
            settings.appliedAbGroups = appliedAbGroups
        }
        if (!divergentAbGroups.isEmpty()) {
            settings.divergentAbGroups = divergentAbGroups
            // The listener clears the divergent groups only when the request succeeds.
            requestManager.sendDivergentAbGroups(divergentAbGroups, abApplyListener)
        }

        settings.currentAbGroups = currentAbGroups

        logServerEventsIfNeeded()
    }

    private fun clearDivergentAbGroups() {
        divergentAbGroups.clear()
        settings.divergentAbGroups = divergentAbGroups
    }

    private fun logServerEventsIfNeeded() {
        // If there are no events, the flag stays set, so a later config in the same session can
        // still send its events.
        if (eventsSendingAllowed && !serverEvents.isEmpty()) {
            serverEvents
                .map { it.toAnalyticsEvent() }
                .forEach { it.send(Analytics.getInstance()) }
            eventsSendingAllowed = false
        }
    }

    private fun onSessionStarted() {
        // Sends the divergent groups again at each session start until a request succeeds.
        if (!divergentAbGroups.isEmpty()) {
            requestManager.sendDivergentAbGroups(divergentAbGroups, abApplyListener)
        }
        eventsSendingAllowed = true
        logServerEventsIfNeeded()
    }

    /**
     * Builds the single instance from a Context through ModuleHolder.
     */
    companion object : ModuleHolder<AbTestManager, Context>(::AbTestManager) {
        @JvmStatic
        override fun init(arg: Context): AbTestManager = super.init(arg)

        @JvmStatic
        override fun getInstance(): AbTestManager = super.getInstance()
    }
}
