package theme

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes

object ThemeAttrs {

    /**
     * The boolean that the context's theme sets for [attr]; false when the theme does not set it.
     */
    @JvmStatic
    fun resolveBoolean(context: Context, @AttrRes attr: Int): Boolean {
        val value = TypedValue()
        return context.theme.resolveAttribute(attr, value, true) &&
            value.type == TypedValue.TYPE_INT_BOOLEAN && value.data != 0
    }
}
