package purposes

import android.view.View

/** The toolbar's close: leaves the screen without saving. */
class ExitNavigationListener(private val fragment: MelraNoFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.viewModel().navigator.execute()
    }
}
