package factories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import purposes.MelraNoFragment

/**
 * Gives the view model factory of a screen; [kind] picks the screen. Kind 3: the ad preferences
 * screen, whose view model its consent callback builds for it.
 */
class FactoryProducer(
    private val fragment: Any,
    private val kind: Int
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val screen = fragment as MelraNoFragment
            return screen.consentCallback.invoke(screen) as T
        }
    }
}
