package infosettings

import adinfo.AdInfo

/**
 * Gives the Pangle banner ad units the SDK instance's info.
 */
interface InfoSettings {

    fun info(): Instance

    interface Instance {
        fun adInfo(): AdInfo
    }
}
