package app.sdk

import app.ironsource.info.IronSourceAdInfo

/**
 * Gives the ironSource ad unit factories the SDK instance.
 */
interface SdkProvider {

    fun sdkInstance(): Instance

    interface Instance {
        fun createInfo(): IronSourceAdInfo
    }
}
