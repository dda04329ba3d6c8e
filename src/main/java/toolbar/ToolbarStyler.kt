package toolbar

import androidx.appcompat.widget.Toolbar
import com.lorrafen.find.the.difference.R

/** The consent screens' toolbar: its navigation button is the screen's close. */
object ToolbarStyler {
    fun style(toolbar: Toolbar) {
        toolbar.navigationContentDescription = toolbar.context.getString(R.string.eb_consent_close)
    }
}
