package util

import android.content.Context
import androidx.annotation.StringRes

/** Strings of the consent screens from the app's resources. */
class ResourceProvider(private val context: Context) {

    fun getString(@StringRes id: Int): String = context.getString(id)
}
