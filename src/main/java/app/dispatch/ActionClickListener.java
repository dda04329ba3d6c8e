/*
 * Routes a view click to one of three handlers, chosen by an integer fixed at construction.
 * Indices 0 and 1 pass the target and the clicked view to static methods. Any other index treats
 * the target as a BrowserFragment and runs its view model's pending navigation at most once each
 * time the flag is set.
 */
package app.dispatch;

import android.view.View;

import browser.BrowserFragment;

import com.inmobi.media.O6;

import ui.base.BaseViewModel;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick and must match the runtime type of target; a mismatch throws
     * ClassCastException when the click arrives, not when the listener is built.
     */
    public final int caseIndex;
    public final Object target;

    public ActionClickListener(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (caseIndex) {
            case 0:
                O6.a((O6) target, view);
                return;
            case 1:
                com.applovin.impl.a1_2.h((com.applovin.impl.a1_2) target, view);
                return;
            // The flag is cleared before navigating. A second click, or one arriving from inside
            // execute(), does nothing until pendingNavigation is set again.
            default:
                BrowserFragment fragment = (BrowserFragment) target;
                BaseViewModel viewModel = fragment.viewModel();
                if (viewModel.getPendingNavigation()) {
                    viewModel.setPendingNavigation(false);
                    viewModel.getNavigator().execute();
                }
        }
    }
}
