/*
 * Reacts to a checked change by calling toggleItem on PartnersViewModel with the bound
 * AgapPartnerData item.
 */
package melrano.partners;

import android.widget.CompoundButton;

public final class VendorToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final PartnersViewModel presenter;
    public final AgapPartnerData item;

    public VendorToggleListener(PartnersViewModel partnersViewModel, AgapPartnerData agapPartnerData) {
        this.presenter = partnersViewModel;
        this.item = agapPartnerData;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // The new checked value z is discarded, so only the identity of the item reaches the view
        // model.
        this.presenter.toggleItem(this.item);
    }
}
