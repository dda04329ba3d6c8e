package app.page

import android.view.View

/**
 * A page screen as the merged callbacks reach it: its progress over the content and its bound
 * views.
 */
interface PageFragment {
    val progress: Progress

    fun binding(): Binding

    interface Progress {
        fun show(view: View)

        fun hide(view: View, onHidden: (() -> Unit)?)
    }

    interface Binding {
        val content: View
        val errorView: View
    }
}
