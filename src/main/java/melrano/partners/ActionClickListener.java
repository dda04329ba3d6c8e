package melrano.partners;

import android.view.View;

import consent.melrano.ListItem;
import purposes.PurposeItemData;
import melrano.MelraNoViewModel;

import ui.base.BaseViewModel;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseViewModel presenter;
    public final ListItem item;

    public ActionClickListener(BaseViewModel baseViewModel, ListItem listItem, int i) {
        this.kind = i;
        this.presenter = baseViewModel;
        this.item = listItem;
    }

    @Override
    public final void onClick(View view) {
        // The presenter and item must match the kind. Kind 0 takes PartnersViewModel with
        // IabPartnerData, and any other kind takes MelraNoViewModel with PurposeItemData. A
        // mismatch throws ClassCastException on click.
        switch (this.kind) {
            case 0:
                ((PartnersViewModel) this.presenter).toggleExpanded((IabPartnerData) this.item);
                return;
            default:
                ((MelraNoViewModel) this.presenter).toggleExpanded((PurposeItemData) this.item);
                return;
        }
    }
}
