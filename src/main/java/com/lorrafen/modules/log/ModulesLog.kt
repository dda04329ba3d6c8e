/*
 * Supplies the logger tagged Modules and turns its level into a single switch for the listed
 * module loggers.
 */
package com.lorrafen.modules.log

import com.lorrafen.abtest.log.AbTestLog
import com.lorrafen.analytics.ets.log.EtsTrackerLog
import com.lorrafen.analytics.log.AnalyticsLog
import com.lorrafen.battery.log.BatteryLog
import com.lorrafen.config.log.ConfigLog
import com.lorrafen.consent.log.ConsentLog
import com.lorrafen.lanvitec.log.LanviTecLog
import com.lorrafen.identification.log.IdentificationLog
import com.lorrafen.lifecycle.log.LifecycleLog
import com.lorrafen.log.BaseLog
import com.lorrafen.rate.log.RateLog
import com.lorrafen.stability.log.StabilityLog
import com.lorrafen.web.log.WebLog

import java.util.logging.Level

/**
 * Log module for lorrafen modules
 */
object ModulesLog : BaseLog("Modules", "com.lorrafen.modules") {

    /**
     * Applies one level to each listed module log, then to this one; a module log not listed here
     * keeps its own level.
     */
    override fun setLogLevel(level: Level) {
        AbTestLog.setLogLevel(level)
        AnalyticsLog.setLogLevel(level)
        BatteryLog.setLogLevel(level)
        EtsTrackerLog.setLogLevel(level)
        ConfigLog.setLogLevel(level)
        ConsentLog.setLogLevel(level)
        LanviTecLog.setLogLevel(level)
        IdentificationLog.setLogLevel(level)
        LifecycleLog.setLogLevel(level)
        RateLog.setLogLevel(level)
        WebLog.setLogLevel(level)
        StabilityLog.setLogLevel(level)
        // Without this call, ModulesLog's own handler would keep its previous level, which is OFF
        // until first set.
        super.setLogLevel(level)
    }
}
