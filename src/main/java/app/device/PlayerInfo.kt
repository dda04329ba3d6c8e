package app.device

import android.media.MediaCodecList
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * The video (VAST) player's info: the video types that the device's decoders play.
 */
object PlayerInfo {

    fun buildPlayerInfo(): JsonObject {
        val types = MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos
            .filter { !it.isEncoder }
            .flatMap { it.supportedTypes.toList() }
            .filter { it.startsWith("video/") }
            .distinct()
        return JsonObject().apply { add("videoTypes", JsonArray().apply { types.forEach { add(it) } }) }
    }
}
