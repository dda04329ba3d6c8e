// Stand-in for Vungle's com.vungle.ads.internal.presenter.MRAIDPresenter: the static step (e) that
// merged runnables of the project call. No Vungle SDK is here, so the step ends there.
package com.vungle.ads.internal.presenter;

public class MRAIDPresenter {
    public static void e(MRAIDPresenter presenter) {
    }
}
