package cache

import app.analytics2.AnalyticsManager

/**
 * The analytics that the cache-size event would go to. No file names the event or reads a member.
 */
class CacheEventLogger(val analytics: AnalyticsManager)
