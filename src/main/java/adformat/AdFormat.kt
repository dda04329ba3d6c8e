package adformat

/**
 * The format of an ad unit's config; [DEFAULT] is the format of a config that holds no ad unit.
 */
enum class AdFormat {
    DEFAULT
}
