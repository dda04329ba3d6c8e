package privacy.settings

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.ads.AdIdentityManager
import app.navigation.Dismissal
import com.lorrafen.web.utils.DeviceInfo
import configuration.AppConfig
import consent.manager.ConsentManager
import eaid.EaidProvider
import f9.PrivacySettingsNavigatorImpl
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import region.RegionConfigHolder
import region.RegionProvider
import u7.Consent
import ui.base.BaseViewModel

/**
 * The privacy settings screen: it opens the page at [url] with the headers that tell the server
 * who the user is ([loadStateCoroutine]); a page that hasn't finished loading 10 s after it was
 * asked for is an error (408, [loadStartedCoroutine]). Back leaves through [navigator].
 */
class PrivacySettingsViewModel(
    navigator: Dismissal,
    val context: Context,
    val url: String,
    val consentManager: ConsentManager,
    val identification: AdIdentityManager,
) : BaseViewModel<Dismissal>(navigator) {

    val eaidProvider = EaidProvider(context)
    val consentRepository: RegionProvider = consentManager.regionDetector
    val deviceInfo = DeviceInfo(context)

    val mutablePageRequest = MutableLiveData<Pair<String, Map<String, String>>>()
    val pageRequest: LiveData<Pair<String, Map<String, String>>> = mutablePageRequest

    val mutableWebViewState = MutableLiveData<WebViewState>(WebViewState.Loading)
    val webViewState: LiveData<WebViewState> = mutableWebViewState

    /** Nothing posts to these: the fragment observes them and no file says what they carry. */
    val gdprQueueEvents: LiveData<Unit> = MutableLiveData()
    val statusQueueEvent: LiveData<Unit> = MutableLiveData()

    var loadJob: Job? = null
    var loadTimeoutJob: Job? = null

    init {
        loadJob = viewModelScope.launch {
            loadStateCoroutine()
            loadTimeoutJob = launch { loadStartedCoroutine() }
        }
    }

    fun onLoadError(code: Int) {
        mutableWebViewState.value = WebViewState.Error(code)
    }

    /** Builds the view model from the consent flow that hosts the screen ([Consent]). */
    class Factory(
        private val activity: FragmentActivity,
        private val storage: RegionConfigHolder,
        private val appConfig: AppConfig,
    ) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (!modelClass.isAssignableFrom(PrivacySettingsViewModel::class.java)) {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
            val consent = Consent.getInstance()
            return PrivacySettingsViewModel(
                navigator = PrivacySettingsNavigatorImpl(consent.router),
                context = activity.applicationContext,
                url = appConfig.url,
                consentManager = consent.components.consentManager,
                identification = AdIdentityManager.getInstance(activity),
            ) as T
        }
    }
}
