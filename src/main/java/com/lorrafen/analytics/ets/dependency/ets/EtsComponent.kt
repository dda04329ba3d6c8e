/*
 * Singleton that supplies the Ets-specific pieces of the component and logs through EtsTrackerLog.
 * It builds a Room-backed events DAO wrapped in InMemCountEventsDao, the Ets config deserializer
 * and a request manager. It also builds a connection manager that is created once and cached, so
 * the connection state manager and the request manager share one instance.
 */
package com.lorrafen.analytics.ets.dependency.ets

import android.content.Context
import androidx.room.Room
import com.lorrafen.analytics.ets.config.EtsConfig
import com.lorrafen.analytics.ets.config.EtsConfigManager
import com.lorrafen.analytics.ets.config.ets.EtsConfigDeserializer
import com.lorrafen.analytics.ets.db.EtsDatabase
import com.lorrafen.analytics.ets.db.dao.BatchEventCountControllerImpl
import com.lorrafen.analytics.ets.db.dao.EventsDao
import com.lorrafen.analytics.ets.db.dao.InMemCountEventsDao
import com.lorrafen.analytics.ets.db.entity.MIGRATION_1_2
import com.lorrafen.analytics.ets.dependency.BaseRealComponent
import com.lorrafen.analytics.ets.log.EtsTrackerLog
import com.lorrafen.analytics.ets.utils.DeviceInfoProvider
import com.lorrafen.analytics.ets.web.EtsConnectionManager
import com.lorrafen.analytics.ets.web.EtsConnectionManagerImpl
import com.lorrafen.analytics.ets.web.EtsConnectionStateManager
import com.lorrafen.analytics.ets.web.RequestManager
import com.lorrafen.analytics.ets.web.RequestManagerImpl
import com.lorrafen.web.ConnectionManager
import com.google.gson.JsonDeserializer

/**
 * Ets component
 */
internal object EtsComponent : BaseRealComponent(EtsTrackerLog) {

    /**
     * Null until the first getOrCreateConnectionManager call and kept from then on, because this
     * is an object. Later calls ignore their context, appId, isDebug and configManager arguments.
     */
    private var etsConnectionManager: EtsConnectionManager? = null

    override fun createConfigDeserializer(): JsonDeserializer<EtsConfig> =
        EtsConfigDeserializer()

    override fun createConnectionStateManager(
        context: Context,
        configManager: EtsConfigManager,
        appId: String,
        isDebug: Boolean
    ): EtsConnectionStateManager {
        return getOrCreateConnectionManager(context, configManager, appId, isDebug)
    }

    private fun getOrCreateConnectionManager(
        context: Context,
        configManager: EtsConfigManager,
        appId: String,
        isDebug: Boolean
    ): EtsConnectionManager {
        etsConnectionManager?.let { return it }

        return EtsConnectionManagerImpl(
            context,
            appId,
            isDebug,
            ConnectionManager.getInstance(context),
            configManager,
            logger
        ).also {
            etsConnectionManager = it
        }

    }

    override fun createRequestManager(
        context: Context,
        configManager: EtsConfigManager,
        deviceInfoProvider: DeviceInfoProvider,
        appId: String,
        isDebug: Boolean
    ): RequestManager {
        // Whichever of this method and createConnectionStateManager runs first creates the
        // connection manager, and the other gets the cached one.
        return RequestManagerImpl(
            appId,
            deviceInfoProvider,
            getOrCreateConnectionManager(context, configManager, appId, isDebug)

        )
    }

    override fun createEventsDao(context: Context): EventsDao {
        // One internal DAO backs the wrapper and both count controllers, which differ only in the
        // boolean passed: true for the first and false for the second.
        val internalDao = createDb(context).eventsDaoInternal()
        return InMemCountEventsDao(
            internalDao,
            BatchEventCountControllerImpl(internalDao, true),
            BatchEventCountControllerImpl(internalDao, false)
        )
    }

    private fun createDb(context: Context): EtsDatabase {
        // Each call opens a new Room instance on the same database file, with MIGRATION_1_2
        // registered for Room to apply when upgrading an older file.
        return Room.databaseBuilder(
            context,
            EtsDatabase::class.java,
            "easy_analytics_ets.db"
        ).addMigrations(MIGRATION_1_2).build()
    }

}
