package app.analytics.logging

/**
 * The name under which the analytics3 manager and MultiplexFunction's event case reach the newer
 * analytics manager's log.
 */
typealias AnalyticsLog = analyticslog.InternalLogger
