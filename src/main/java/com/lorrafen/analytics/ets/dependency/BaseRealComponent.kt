package com.lorrafen.analytics.ets.dependency

import android.content.Context
import app.analytics4.AnalyticsModule
import com.adjust.sdk.ActivityStateProvider
import com.adjust.sdk.ActivityStateProviderImpl
import com.lorrafen.analytics.ets.settings.EtsSettings
import com.lorrafen.analytics.ets.utils.DefaultSchedulersProvider
import com.lorrafen.analytics.ets.utils.DeviceInfoProvider
import com.lorrafen.analytics.ets.utils.DeviceInfoProviderImpl
import com.lorrafen.analytics.ets.utils.SchedulersProvider
import com.lorrafen.config.Config
import com.lorrafen.config.ConfigApi
import com.lorrafen.identification.Identification
import com.lorrafen.identification.IdentificationApi
import com.lorrafen.lifecycle.Lifecycle
import com.lorrafen.lifecycle.session.SessionTracker
import com.lorrafen.log.BaseLog
import com.lorrafen.utils.CalendarProvider
import com.lorrafen.utils.CalendarProviderImpl

/**
 * Supplies the parts of the ETS graph that come from the app's own modules (identification,
 * remote config, lifecycle, Adjust); the storage and web parts are left to the subclass.
 */
internal abstract class BaseRealComponent(logger: BaseLog) : BaseComponent(logger) {

    override fun createIdentificationApi(): IdentificationApi = Identification.getInstance()

    override fun createSettings(context: Context): EtsSettings = EtsSettings(context)

    override fun createConfigApi(): ConfigApi = Config.getInstance()

    override fun createDeviceInfoProvider(context: Context): DeviceInfoProvider =
        DeviceInfoProviderImpl(context)

    override fun createSessionTracker(): SessionTracker = Lifecycle.getInstance().sessionTracker

    override fun createCalendarProvider(): CalendarProvider = CalendarProviderImpl()

    override fun createSchedulersProvider(): SchedulersProvider = DefaultSchedulersProvider

    override fun createAdjustActivityStateProvider(): ActivityStateProvider =
        ActivityStateProviderImpl(logger = AnalyticsModule)
}
