package lifecycle.daytracker

/**
 * Handed to `ConfigTriggerManager`, which keeps it unread; no file shows more of it.
 */
class DayTracker
