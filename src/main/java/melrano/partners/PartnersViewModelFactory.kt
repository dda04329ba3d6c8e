/*
 * Lets the ViewModel framework build PartnersViewModel with the view, resources, reporter and
 * consent state given here. A request for any class that a PartnersViewModel cannot be assigned to
 * throws IllegalArgumentException.
 */
package melrano.partners

import melrano.navigation.PartnersView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import consent.melrano.ConsentState
import consent3.ConsentStatusReporter
import util.ResourceProvider

internal class PartnersViewModelFactory(
    private val navigator: PartnersView,
    private val resources: ResourceProvider,
    private val logger: ConsentStatusReporter,
    private val melraNoCache: ConsentState
) : ViewModelProvider.Factory {

    /**
     * The unchecked cast to T holds because the check below guarantees that T accepts a
     * PartnersViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return if (modelClass.isAssignableFrom(PartnersViewModel::class.java)) {
            PartnersViewModel(
                navigator,
                resources,
                logger,
                melraNoCache
            ) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
