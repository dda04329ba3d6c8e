/*
 * Resolves the lazy owner on first use and returns its view model store.
 */
package melrano.partners

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val lazy: Lazy<ViewModelStoreOwner>,
) : () -> Any {
    override fun invoke(): Any {
        return lazy.value.viewModelStore
    }
}
