package ixdalio

import counts.CountsDao
import time.TimeService

/**
 * The per-event counts of the Room database `easy_analytics_events_count.db` ([CountsDao]).
 */
class EventCounterManager(
    private val dao: CountsDao,
    val timeService: TimeService
) : IxdaLioSource {

    override fun getEventCounts(keys: List<String>): Map<String, Int> = dao.getCounts(keys)
}
