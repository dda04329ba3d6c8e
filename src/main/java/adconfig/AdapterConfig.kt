package adconfig

/**
 * One network adapter's section of the newer ads config.
 */
class AdapterConfig
