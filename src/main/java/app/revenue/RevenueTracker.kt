package app.revenue

import impressionmapping.ImpressionInfo
import revenue.RevenueEvent

/**
 * Reports revenue events with the ad networks' last impression (through [adapters]) and keeps the
 * time of the last report.
 */
interface RevenueTracker {
    val adapters: Iterable<*>
    val config: Config
    val reporter: Reporter
    val storage: Storage

    interface Config {
        /** The ads config ([app.config.AdsConfig]). */
        val settings: Any
    }

    interface Reporter {
        fun report(event: RevenueEvent, data: ImpressionInfo?, enabled: Boolean)
    }

    interface Storage {
        fun setLastReportTime(time: Long)
    }
}
