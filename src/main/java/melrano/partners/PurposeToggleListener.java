/*
 * On a checked change it calls toggleItem on PartnersViewModel with the bound AnalyticsPartnerData
 * item.
 */
package melrano.partners;

import android.widget.CompoundButton;

public final class PurposeToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final PartnersViewModel presenter;
    public final AnalyticsPartnerData item;

    public PurposeToggleListener(PartnersViewModel partnersViewModel, AnalyticsPartnerData analyticsPartnerData) {
        this.presenter = partnersViewModel;
        this.item = analyticsPartnerData;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Only the item is passed on; z and the button are ignored, so the view model is not told
        // the new checked state.
        this.presenter.toggleItem(this.item);
    }
}
