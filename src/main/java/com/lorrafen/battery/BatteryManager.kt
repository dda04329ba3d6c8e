package com.lorrafen.battery

import android.content.Context
import com.lorrafen.Singleton
import com.lorrafen.analytics.Analytics
import com.lorrafen.battery.consumption.BatteryConsumptionLoggerImpl
import com.lorrafen.battery.consumption.BatteryConsumptionTracker
import com.lorrafen.battery.system.BatteryInfoProviderImpl
import com.lorrafen.config.Config
import com.lorrafen.lifecycle.Lifecycle
import com.lorrafen.utils.CalendarProviderImpl
import com.lorrafen.utils.ModuleHolder

/**
 * Battery module: tracks the battery consumption of the foreground intervals that the config
 * enables and sends each to analytics. Config and Lifecycle must be initialized first.
 */
@Singleton
class BatteryManager private constructor(context: Context) {

    private val consumptionTracker = BatteryConsumptionTracker(
        Config.getInstance(),
        Lifecycle.asApplicationTracker(),
        CalendarProviderImpl(),
        BatteryInfoProviderImpl(context),
        BatteryConsumptionLoggerImpl(Analytics.getInstance())
    )

    companion object : ModuleHolder<BatteryManager, Context>(::BatteryManager) {

        @JvmStatic
        override fun getInstance(): BatteryManager = super.getInstance()

        @JvmStatic
        override fun init(arg: Context): BatteryManager = super.init(arg)
    }
}
