/*
 * Builds the event tracking object graph in a single create call. Subclasses supply the platform
 * pieces through the protected factory methods, and create wires them into one config manager, one
 * event repository over the DAO, mapper and request manager, and the controllers that register,
 * send immediately, send in batches and clean up events. The config manager and repository built
 * in one call are passed to every controller built in that call. Of these controllers only the
 * register controller is stored, in a lateinit field set during create, which returns the
 * component itself.
 */
package com.lorrafen.analytics.ets.dependency

import android.content.Context
import android.os.Bundle
import com.adjust.sdk.ActivityStateProvider
import com.lorrafen.analytics.ets.config.EtsConfig
import com.lorrafen.analytics.ets.config.EtsConfigManager
import com.lorrafen.analytics.ets.config.EtsConfigManagerImpl
import com.lorrafen.analytics.ets.controller.BatchSendEventControllerImpl
import com.lorrafen.analytics.ets.controller.CleanUpOutdatedEventControllerImpl
import com.lorrafen.analytics.ets.controller.ImmediateSendEventControllerImpl
import com.lorrafen.analytics.ets.controller.RegisterEventController
import com.lorrafen.analytics.ets.controller.RegisterEventControllerImpl
import com.lorrafen.analytics.ets.db.EtsEventDatabaseMapper
import com.lorrafen.analytics.ets.db.EtsEventDatabaseMapperImpl
import com.lorrafen.analytics.ets.db.dao.EventsDao
import com.lorrafen.analytics.ets.domain.EventRepository
import com.lorrafen.analytics.ets.domain.EventRepositoryImpl
import com.lorrafen.analytics.ets.settings.EtsSettings
import com.lorrafen.analytics.ets.utils.AdjustEventParamsAppenderImpl
import com.lorrafen.analytics.ets.utils.BundleSerializer
import com.lorrafen.analytics.ets.utils.DeviceInfoProvider
import com.lorrafen.analytics.ets.utils.SchedulersProvider
import com.lorrafen.analytics.ets.utils.SystemEventParamsAppenderImpl
import com.lorrafen.analytics.ets.web.EtsConnectionStateManager
import com.lorrafen.analytics.ets.web.RequestManager
import com.lorrafen.config.ConfigApi
import com.lorrafen.identification.IdentificationApi
import com.lorrafen.lifecycle.session.SessionTracker
import com.lorrafen.log.BaseLog
import com.lorrafen.utils.CalendarProvider
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer

internal abstract class BaseComponent(
    protected val logger: BaseLog
) {

    /**
     * Set inside create. Reading it before create has run throws
     * UninitializedPropertyAccessException, and each later create call replaces it with a new
     * controller.
     */
    lateinit var registerEventController: RegisterEventController

    /**
     * Runs when a subclass instance is constructed, before any create call; the matching finished
     * message is logged at the end of create.
     */
    init {
        logger.i("initialization started")
    }

    fun create(
        context: Context,
        appId: String,
        isDebug: Boolean
    ): BaseComponent {

        @Suppress("UNUSED_VARIABLE")
        val settings = createSettings(context)

        val dao = createEventsDao(context)

        // Registers BundleSerializer for Bundle, the type of EtsEvent.params, so the Gson given to
        // the mapper has an adapter for event parameters.
        val gson = GsonBuilder()
            .registerTypeAdapter(Bundle::class.java, BundleSerializer())
            .create()

        val mapper: EtsEventDatabaseMapper = EtsEventDatabaseMapperImpl(gson)

        val configApi = createConfigApi()
        val configDeserializer = createConfigDeserializer()
        val configManager = EtsConfigManagerImpl(
            configApi,
            configDeserializer,
            logger
        )

        val deviceInfoProvider = createDeviceInfoProvider(context)
        // One connection state manager feeds the system parameter appender and both batch
        // controllers.
        val connectionController =
            createConnectionStateManager(context, configManager, appId, isDebug)

        val requestManager = createRequestManager(
            context, configManager, deviceInfoProvider, appId, isDebug
        )

        // This single repository is shared by the register, immediate, batch and cleanup
        // controllers built below.
        val eventRepository: EventRepository =
            EventRepositoryImpl(dao, mapper, requestManager, logger)

        val calendarProvider = createCalendarProvider()
        val sessionTracker = createSessionTracker()
        val identificationApi = createIdentificationApi()

        // Appenders are listed with the system appender first, then Adjust. The also block stores
        // the controller in the field, so the field and the immediate send controller hold the
        // same instance.
        val registerEventController: RegisterEventController = RegisterEventControllerImpl(
            configManager,
            eventRepository,
            eventParamsAppenders = listOf(
                SystemEventParamsAppenderImpl(
                    connectionController,
                    deviceInfoProvider
                ),
                AdjustEventParamsAppenderImpl(createAdjustActivityStateProvider())
            ),
            logger
        ).also { this.registerEventController = it }

        @Suppress("UNUSED_VARIABLE")
        val immediateSendEventController = ImmediateSendEventControllerImpl(
            configManager,
            registerEventController,
            eventRepository,
            logger
        )

        // The two batch controllers differ only in the boolean passed sixth, false here and true
        // below. Each gets the result of its own createSchedulersProvider call.
        @Suppress("UNUSED_VARIABLE")
        val batchSendEventController = BatchSendEventControllerImpl(
            configManager,
            eventRepository,
            sessionTracker,
            connectionController,
            identificationApi,
            false,
            logger,
            schedulersProvider = createSchedulersProvider()
        )

        @Suppress("UNUSED_VARIABLE")
        val batchAdSendEventController = BatchSendEventControllerImpl(
            configManager,
            eventRepository,
            sessionTracker,
            connectionController,
            identificationApi,
            true,
            logger,
            schedulersProvider = createSchedulersProvider()
        )

        // The cleanup controller shares the session tracker with both batch controllers and is the
        // only one given the calendar provider.
        @Suppress("UNUSED_VARIABLE")
        val cleanupController = CleanUpOutdatedEventControllerImpl(
            configManager,
            sessionTracker,
            eventRepository,
            calendarProvider,
            logger
        )

        logger.i("initialization finished")

        // Returning this lets a caller chain create straight into reading registerEventController.
        return this
    }

    /**
     * The value is passed unchanged to both batch controllers.
     */
    protected abstract fun createIdentificationApi(): IdentificationApi

    protected abstract fun createSettings(context: Context): EtsSettings

    protected abstract fun createEventsDao(context: Context): EventsDao

    protected abstract fun createConfigApi(): ConfigApi

    protected abstract fun createConfigDeserializer(): JsonDeserializer<EtsConfig>

    protected abstract fun createDeviceInfoProvider(context: Context): DeviceInfoProvider

    protected abstract fun createSessionTracker(): SessionTracker

    protected abstract fun createCalendarProvider(): CalendarProvider

    protected abstract fun createSchedulersProvider(): SchedulersProvider

    /**
     * Receives the config manager and device info provider built in create, the same instances
     * handed to the rest of the graph.
     */
    protected abstract fun createRequestManager(
        context: Context,
        configManager: EtsConfigManager,
        deviceInfoProvider: DeviceInfoProvider,
        appId: String,
        isDebug: Boolean
    ): RequestManager

    protected abstract fun createConnectionStateManager(
        context: Context,
        configManager: EtsConfigManager,
        appId: String,
        isDebug: Boolean
    ): EtsConnectionStateManager

    /**
     * The value is passed straight to AdjustEventParamsAppenderImpl.
     */
    protected abstract fun createAdjustActivityStateProvider(): ActivityStateProvider

}
