package utils

import android.app.ActivityManager
import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes

/** The system's activity manager. */
fun getActivityManager(context: Context): ActivityManager =
    context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

/** The boolean that the context's theme sets for [attr], or null when the theme does not set it. */
fun resolveThemeAttribute(context: Context, @AttrRes attr: Int): Boolean? {
    val value = TypedValue()
    if (!context.theme.resolveAttribute(attr, value, true) || value.type != TypedValue.TYPE_INT_BOOLEAN) {
        return null
    }
    return value.data != 0
}
