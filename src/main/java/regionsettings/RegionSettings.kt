package regionsettings

/**
 * The consent's region settings, held by [region.RegionConfigHolder]; no file reads a member of
 * them.
 */
class RegionSettings
