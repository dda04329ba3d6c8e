package ui.resources

import androidx.annotation.StringRes
import text.TextValue

/** A link under a text: its label [text] and the link [action] it opens (`LinkAction.parse`). */
sealed class ActionButton {
    class Link(@StringRes val text: Int, val action: String) : ActionButton()
}

/** A string resource, with the [button] shown under it, if any. */
class ActionText(@StringRes val textResId: Int, val button: ActionButton? = null) : TextValue
