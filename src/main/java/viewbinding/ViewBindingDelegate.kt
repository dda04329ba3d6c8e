package viewbinding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * The binding of [fragment]'s current view, made by [bind] and made again when the view is
 * created anew; [onBound], when given, gets each new binding.
 */
class ViewBindingDelegate<T : ViewBinding>(
    private val fragment: Fragment,
    private val bind: (View) -> T,
    private val onBound: ((T) -> Unit)?
) : ReadOnlyProperty<Fragment, T> {

    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val view = fragment.requireView()
        return binding?.takeIf { it.root === view }
            ?: bind(view).also {
                binding = it
                onBound?.invoke(it)
            }
    }
}
