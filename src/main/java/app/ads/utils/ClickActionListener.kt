/*
 * Adapts a no-argument lambda to a click listener and ignores which view was clicked.
 */
package app.ads.utils

import android.view.View

internal class ClickActionListener(private val action: () -> Unit) : View.OnClickListener {

    override fun onClick(view: View?) {
        action.invoke()
    }

}
