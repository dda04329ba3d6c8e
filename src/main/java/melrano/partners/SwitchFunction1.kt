/*
 * Dispatches on kind to one of seven unrelated callbacks. Each branch casts the argument and the
 * target to the types it expects, so a wrong pairing fails with a ClassCastException.
 */
package melrano.partners

import androidx.core.view.doOnPreDraw
import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment
import com.renlarix.sdk.mraid.MraidAdRenderer
import java.util.logging.Level
import analytics.events.BatchEventManager
import app.campaign.CampaignProvider
import app.consent.vendors.VendorListProvider
import campaigndto.CampaignDto
import campaignlog.CampaignLog
import operators.MapOperator
import melrano.partners.PartnerItem
import partnerlist.SubmitCallback
import region.RegionMapper
import region.RegionProvider
import toggles.ToggleSetting
import vendorlist.VendorList

class SwitchFunction1(
    private val target: Any,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val items = p1 as List<PartnerItem>
                val _this = target as PartnersFragment
                val adapter = _this.listAdapter
                // The differ gets a copy of items, while SubmitCallback receives the adapter and
                // the original list.
                adapter.differ.submitList(items.toList(), SubmitCallback(0, adapter, items))
                // Only the first submission triggers the scroll, because the flag is set at once.
                // Before the next draw, the list scrolls down by the root height minus the search
                // view height, for example 2000 − 150 = 1850 px.
                if (!_this.initialScrollDone) {
                    _this.initialScrollDone = true
                    _this.binding.let { binding ->
                        binding.root.doOnPreDraw {
                            binding.partnersList.scrollBy(
                                0,
                                binding.root.measuredHeight - binding.searchView.measuredHeight,
                            )
                        }
                    }
                }

                return Unit
            }
            1 -> {
                val error = p1 as Throwable
                val _this = target as MraidAdRenderer
                return MraidAdRenderer.g(_this, error)
            }
            2 -> {
                val forceDebug = p1 as Boolean
                val _this = target as ToggleSetting
                _this.settings.forceDebug().set(forceDebug)
                // refresh() runs only after the new forceDebug value has been stored.
                _this.refresh()
                return Unit
            }
            3 -> {
                val dto = p1 as CampaignDto
                val _this = target as CampaignProvider
                // Creation errors are caught. When the log is enabled, the failure is logged at
                // WARNING with the campaign id and the message, and the caller gets null instead
                // of an exception.
                return runCatching { _this.campaignFactory.create(dto) }
                    .onFailure {
                        val log = CampaignLog.log
                        if (log.isEnabled) {
                            log.delegate.log(
                                Level.WARNING,
                                "Campaign can't be created: \n" +
                                    "\tid: ${dto.id}\n" +
                                    "\treason: ${it.message}",
                            )
                        }
                    }
                    .getOrNull()
            }
            4 -> {
                val data = p1 as VendorList
                val _this = target as VendorListProvider
                // An empty language setting falls back to "en" before localizing.
                return _this.localizer.localize(_this.settings.language().get().ifEmpty { "en" }, data)
            }
            5 -> {
                val time = p1 as Long
                val _this = target as BatchEventManager
                val log = _this.log
                if (log.isEnabled) {
                    // The timer value is not read; the branch only logs when the log is enabled.
                    log.delegate.log(Level.INFO, "[BATCH] Timer trigger")
                }
                return Unit
            }
            else -> {
                val data = p1 as Unit
                val _this = target as RegionProvider
                // Each call builds a new mapped stream over the region source's observations.
                return MapOperator(_this.source.observe(), RegionMapper())
            }
        }
    }
}
