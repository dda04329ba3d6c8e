package model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.lorrafen.config.dto.TriggersDto

/**
 * The newer generation's remote config as the server sends it; each config part's mapper
 * ([app.config.ResultMapper]) reads its own fields. No file names the keys of the session timeout
 * and of the ads' cross-promo switches, so they are named like the config's other keys.
 */
class BatteryConfigInput(
    @SerializedName("triggers") val triggers: TriggersDto? = null,
    @SerializedName("ads") val adsConfig: AdsConfigInput? = null,
    /** Seconds without a heartbeat after which a start counts as a new session. */
    @SerializedName("session_timeout") val sessionTimeout: Long? = null,
    /** Handed to the game as it stands. */
    @SerializedName("external") val externalConfig: JsonElement? = null
) {
    class AdsConfigInput(@SerializedName("lanvitec") val lanviTec: LanviTecInput? = null)

    class LanviTecInput(
        @SerializedName("enabled") val enabled: String? = null,
        @SerializedName("no_through") val noThrough: String? = null
    )
}
