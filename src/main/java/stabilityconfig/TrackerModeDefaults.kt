package stabilityconfig

object TrackerModeDefaults {
    val default: TrackerMode = TrackerMode.Primary
}
