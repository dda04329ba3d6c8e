package melrano.partners;

import android.widget.CompoundButton;

import consent.melrano.ListItem;
import purposes.PurposeItemData;
import melrano.MelraNoViewModel;

import ui.base.BaseViewModel;

public final class ToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final BaseViewModel presenter;
    public final ListItem item;

    public ToggleListener(BaseViewModel baseViewModel, ListItem listItem, int i) {
        this.kind = i;
        this.presenter = baseViewModel;
        this.item = listItem;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // The new checked state z is not passed on, only the item. Kind 0 pairs PartnersViewModel
        // with IabPartnerData, and any other kind pairs MelraNoViewModel with PurposeItemData.
        switch (this.kind) {
            case 0:
                ((PartnersViewModel) this.presenter).toggleItem((IabPartnerData) this.item);
                return;
            default:
                ((MelraNoViewModel) this.presenter).toggleItem((PurposeItemData) this.item);
                return;
        }
    }
}
