package eaid

import android.content.Context
import com.lorrafen.extensions.getMetaData

/**
 * The EAID (the app's Easy App Id), read from the manifest meta-data that the older
 * Identification module reads too; "" where the manifest has none.
 */
class EaidProvider(private val context: Context) {

    fun getEaid(): String = context.getMetaData("com.lorrafen.EasyAppId").orEmpty()
}
