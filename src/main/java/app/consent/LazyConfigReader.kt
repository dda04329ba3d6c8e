/*
 * Supplies a lazily evaluated value chosen by owner. Owner 0 forwards to d8_2.o, and any other
 * value reads the EasyAppId meta-data string from the context of the identification config.
 */
package app.consent

import app.identification.IdentificationConfig
import app.identification.log.IdentificationLog
import app.utils.ManifestUtils
import com.ogury.ad.internal.d8_2
import java.util.logging.Level

class LazyConfigReader(
    private val argument: Any,
    private val owner: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        when (owner) {
            0 -> return d8_2.o(
                argument as d8_2,
            )
            else -> {
                val knownAppId = ManifestUtils.getMetaDataString(
                    (argument as IdentificationConfig).context,
                    "com.lorrafen.EasyAppId",
                )
                // A missing entry and an empty value both count as absent. Each logs a SEVERE
                // hint, but the method still returns normally.
                if (knownAppId.isNullOrEmpty()) {
                    val log = IdentificationLog.log
                    if (log.isEnabled) {
                        log.delegate.log(
                            Level.SEVERE,
                            "EasyAppID not found. Please add this line to AndroidManifest: <meta-data android:name=\"com.lorrafen.EasyAppId\" android:value=\"@string/non-translatable-res-app-id-here\" />",
                        )
                    }
                }

                // Null becomes an empty string, so callers always get a non-null String. An empty
                // manifest value is returned unchanged.
                return knownAppId ?: ""
            }
        }
    }
}
