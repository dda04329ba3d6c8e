package stabilityconfig

/**
 * The ANR killer's config as last applied, kept as JSON in the app state; no file reads a field of
 * it yet.
 */
class AnrKillerConfig
