/*
 * Sends a row click to toggleExpanded on one of two view models, with the bound list item, and
 * ignores the clicked view.
 */
package melrano.partners;

import android.view.View;

import consent.melrano.ListItem;
import consent.purposes.PurposeGroupData;
import melrano.MelraNoViewModel;

import ui.base.BaseViewModel;

public final class PurposeClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Held as base types and narrowed only in onClick, so the constructor accepts any pairing of
     * presenter, item and kind.
     */
    public final BaseViewModel presenter;
    public final ListItem item;

    public PurposeClickListener(BaseViewModel baseViewModel, ListItem listItem, int i) {
        this.kind = i;
        this.presenter = baseViewModel;
        this.item = listItem;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 pairs PartnersViewModel with AnalyticsPartnerData, and any other kind pairs
        // MelraNoViewModel with PurposeGroupData. A mismatched pair throws ClassCastException on
        // click.
        switch (this.kind) {
            case 0:
                ((PartnersViewModel) this.presenter).toggleExpanded((AnalyticsPartnerData) this.item);
                return;
            default:
                ((MelraNoViewModel) this.presenter).toggleExpanded((PurposeGroupData) this.item);
                return;
        }
    }
}
