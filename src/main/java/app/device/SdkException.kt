/*
 * Runtime exception that carries only a message and no cause.
 */
package app.device

internal class SdkException(message: String) : RuntimeException(message)
