package app.metrics

/**
 * The storage keys of the typed metric groups of [MetricsRepository]. No file names them, so each
 * is named after its group.
 */
sealed class MetricKey(override val key: String) : EntryId {
    object CountKind : MetricKey("m_count")
    object DurationKind : MetricKey("m_duration")
    object LevelKind : MetricKey("m_level")
    object IdKind : MetricKey("m_id")
    object SessionKind : MetricKey("m_session")
    object RevenueKind : MetricKey("m_revenue")
    object TimerKind : MetricKey("m_timer")
    object EventKind : MetricKey("m_event")
    object StateKind : MetricKey("m_state")
    object ValueKind : MetricKey("m_value")
}
