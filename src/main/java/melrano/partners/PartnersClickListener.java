/*
 * Turns a click on a fragment's button into work on that fragment's view model, with kind choosing
 * the fragment type.
 */
package melrano.partners;

import android.view.View;

import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment;

import consent.request.ConsentRequestFragment;

import kotlin.reflect.KProperty;

import ui.base.BaseFragment;

import ui.base.BaseViewModel;

public final class PartnersClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseFragment target;

    public PartnersClickListener(BaseFragment baseFragment, int i) {
        this.kind = i;
        this.target = baseFragment;
    }

    @Override
    public final void onClick(View view) {
        BaseFragment bind = this.target;
        switch (this.kind) {
            case 0:
                // Kind 0 needs a PartnersFragment, and its view model is read through
                // viewModelLazy.
                BaseViewModel value = (PartnersViewModel) ((PartnersFragment) bind).viewModelLazy.getValue();
                // Navigates only once per pending request.
                if (value.pendingNavigation) {
                    // The flag is cleared before navigate runs, so repeated clicks do nothing
                    // until something sets pendingNavigation again.
                    value.pendingNavigation = false;
                    value.navigator.navigate();
                    return;
                }
                return;
            default:
                KProperty[] kPropertyArr = ConsentRequestFragment.bindingProperties;
                ((ConsentRequestFragment) bind).getViewModel().onButtonClick();
                return;
        }
    }
}
