package melrano

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.consent.vendors.VendorIdFilters
import app.navigation.Dismissal
import app.util.LoggerFactoryHelpers
import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import consent.melrano.ConsentState
import consent.melrano.ConsentStatus
import consent.melrano.ExpandableItem
import consent.melrano.ListItem
import consentsdk.ConsentController
import lat.LatProvider
import openmode.AdPrefsOpenMode
import purposes.MelraNoHeaderData
import purposes.PurposeItemData
import reporting.AdPrefsReporter
import ui.base.BaseViewModel
import util.ResourceProvider
import vendorfeatures.VendorFeaturesImpl

/**
 * The ad preferences screen: one row per purpose of the vendor list, whose switches edit the
 * consent state that [consentController] holds; saving stores it and leaves the screen, which goes
 * back through the fragment's manager.
 */
class MelraNoViewModel(
    fragment: Fragment,
    private val consentController: ConsentController,
    latProvider: LatProvider,
    vendorFeatures: VendorFeaturesImpl,
    resources: ResourceProvider,
    loggerFactory: LoggerFactoryHelpers,
    val reporter: AdPrefsReporter,
    analyticsModule: AnalyticsEventConsumer,
    openMode: AdPrefsOpenMode,
) : BaseViewModel<Dismissal>(object : Dismissal {
    override fun execute() {
        fragment.parentFragmentManager.popBackStack()
    }
}) {

    internal val consentState: ConsentState
        get() = consentController.melraNoState

    /** Partners are reachable from the consent flow, not from the settings. */
    val partnersEnabled: Boolean = openMode == AdPrefsOpenMode.DEFAULT

    val partnersView: Boolean
        get() = partnersEnabled

    /** What the screen must ask the user: Granted warns before analytics consent is withdrawn. */
    val saveAction = MutableLiveData<ConsentStatus>()
    val actionLiveData: LiveData<ConsentStatus> = saveAction

    private val mutableItems = MutableLiveData<List<ListItem>>()
    val itemsLiveData: LiveData<List<ListItem>> = mutableItems

    /** True once the list is built, which enables the buttons. */
    private val mutableState = MutableLiveData(false)
    val stateLiveData: LiveData<Boolean> = mutableState

    private val mutableProgress = MutableLiveData(true)
    val progressLiveData: LiveData<Boolean> = mutableProgress

    var items: List<ListItem> = emptyList()
        private set

    private val purposeRows: List<PurposeItemData>

    init {
        val state = consentState
        val purposes = state.tcfConfig?.purposes.orEmpty()
        purposeRows = purposes.map { purpose ->
            val legIntAvailable = purpose.id in VendorIdFilters.legIntPurposeIds
            PurposeItemData(
                expanded = false,
                selected = state.purposesConsent[purpose.id],
                legIntAvailable = legIntAvailable,
                legIntSelected = legIntAvailable && state.legIntPurposesConsent[purpose.id],
                purposeData = purpose
            )
        }
        if (purposes.isEmpty()) {
            // No vendor list to show: the screen says so and can only be left.
            saveAction.value = ConsentStatus.Unknown
        } else {
            mutableState.value = true
        }
        publish()
        mutableProgress.value = false
    }

    fun onPurposeChecked(item: PurposeItemData, checked: Boolean) {
        item.selected = checked
        consentState.purposesConsent[item.purposeData.id] = checked
        consentState.hasChanges = true
        publish()
    }

    fun onLegIntChecked(item: PurposeItemData, checked: Boolean) {
        item.legIntSelected = checked
        consentState.legIntPurposesConsent[item.purposeData.id] = checked
        consentState.hasChanges = true
        publish()
    }

    /** A purpose's switch tapped: its consent turns the other way. */
    fun toggleItem(item: PurposeItemData) {
        onPurposeChecked(item, !item.selected)
    }

    fun toggleExpanded(item: ExpandableItem) {
        item.setExpanded(!item.isExpanded())
        publish()
    }

    /** A tap on a purpose opens or closes its row. */
    fun onPurposeClicked(purpose: PurposeData) {
        purposeRows.firstOrNull { it.purposeData == purpose }?.let { toggleExpanded(it) }
    }

    /** Shows the rows again after one changed in place. */
    fun refresh() {
        publish()
    }

    fun acceptAllAndExit() {
        purposeRows.forEach {
            onPurposeChecked(it, true)
            if (it.legIntAvailable) {
                onLegIntChecked(it, true)
            }
        }
        exit()
    }

    /** Stores the consent state and leaves the screen; a failed save asks to try again. */
    fun exit() {
        mutableProgress.value = true
        val saved = runCatching { consentController.save(consentState) }.isSuccess
        mutableProgress.value = false
        if (saved) {
            navigator.execute()
        } else {
            saveAction.value = ConsentStatus.Denied
        }
    }

    private fun publish() {
        val selected = purposeRows.count { it.selected }
        val headerState = when (selected) {
            purposeRows.size -> ConsentStatus.Granted
            0 -> ConsentStatus.Denied
            else -> ConsentStatus.Unknown
        }
        items = listOf<ListItem>(MelraNoHeaderData(headerState)) + purposeRows
        mutableItems.value = items
    }
}
