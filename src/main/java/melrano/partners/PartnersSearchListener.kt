/*
 * Starts a view-model search in the view model's scope for every edit of the search text. A submit
 * press returns false, leaving it to SearchView's default handling.
 */
package melrano.partners

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.viewModelScope
import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment
import kotlinx.coroutines.launch

internal class PartnersSearchListener(
    val fragment: PartnersFragment,
): SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String?): Boolean = false

    override fun onQueryTextChange(newText: String?): Boolean {
        val viewModel = fragment.viewModel
        // Null text searches with an empty string.
        val query = newText.orEmpty()
        // Only the latest query keeps running.
        viewModel.searchJob?.cancel(null)
        viewModel.searchJob = viewModel.viewModelScope.launch {
            viewModel.search(query)
        }
        return true
    }
}
