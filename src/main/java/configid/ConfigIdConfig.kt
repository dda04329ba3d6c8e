/*
 * Holds an optional configuration identifier, which may be null.
 */
package configid

data class ConfigIdConfig(val configId: String?)
