package logging

/**
 * The SDK log under the name its merged callbacks use: [logger] is the SDK's log ([sdk.SdkLog]),
 * whose level the application sets.
 */
object SdkLog {
    val logger: sdk.SdkLog get() = sdk.SdkLog.instance
}
