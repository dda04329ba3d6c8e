package component

/**
 * The config module's entry in [modules.ComponentRegistry].
 */
class ConfigComponent
