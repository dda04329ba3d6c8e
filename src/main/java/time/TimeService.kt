package time

/**
 * The clock that [ixdalio.EventCounterManager] is given; no file reads it.
 */
class TimeService
