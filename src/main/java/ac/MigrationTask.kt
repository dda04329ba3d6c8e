/*
 * Kind 0 writes version code 4 under KEY_VERSION_CODE into the SharedPreferences passed as
 * callback. Any other kind hides the target View and then invokes the optional HideCallback. The
 * casts throw if the arguments do not match the kind.
 */
package ac

import android.content.SharedPreferences
import android.view.View
import kc.HideCallback

internal class MigrationTask(
    val kind: Int,
    val target: Any?,
    val callback: Any?
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                // The holder must be present; its context is not used here.
                target as ContextHolder
                val editor = (callback as SharedPreferences).edit()
                editor.putInt("KEY_VERSION_CODE", 4)
                // apply stores the change in memory at once and writes it to disk in the
                // background, so this call does not block.
                editor.apply()
            }

            else -> {
                val sleepButton = target as View
                sleepButton.visibility = View.GONE
                (callback as HideCallback?)?.invoke()
            }
        }
    }
}
