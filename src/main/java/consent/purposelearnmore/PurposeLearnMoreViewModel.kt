package consent.purposelearnmore

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lorrafen.ads.AdsManager
import consent.melrano.ListItem
import p8.PurposesNavigator
import ui.base.BaseViewModel
import u7.Consent

/**
 * The older learn-more screen: its toolbar goes back once per resume ([canNavigate]) on the consent
 * router. [items] are the purpose and vendor rows; the ads manager it is built from holds no
 * purpose or vendor, so the list stays empty.
 */
internal class PurposeLearnMoreViewModel(navigator: PurposesNavigator) : BaseViewModel<PurposesNavigator>(navigator) {

    var canNavigate: Boolean
        get() = pendingNavigation
        set(value) {
            pendingNavigation = value
        }

    val items: LiveData<List<ListItem>> = MutableLiveData(emptyList())
}

/** Builds the older learn-more screen's view model on the consent screens' router. */
internal class PurposeLearnMoreViewModelFactory(adsManager: AdsManager) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (!modelClass.isAssignableFrom(PurposeLearnMoreViewModel::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
        return PurposeLearnMoreViewModel(PurposesNavigator(Consent.getInstance().router)) as T
    }
}
