/*
 * Reacts to a checked change by calling toggleItem on PartnersViewModel with the bound
 * OtherPartnerData item.
 */
package melrano.partners;

import android.widget.CompoundButton;

public final class ItemToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final PartnersViewModel presenter;
    public final OtherPartnerData item;

    public ItemToggleListener(PartnersViewModel partnersViewModel, OtherPartnerData otherPartnerData) {
        this.presenter = partnersViewModel;
        this.item = otherPartnerData;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // The new checked value z is dropped, so the view model learns only which item changed,
        // not its state.
        this.presenter.toggleItem(this.item);
    }
}
