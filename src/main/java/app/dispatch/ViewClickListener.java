/*
 * Routes a view click to one of three handlers, chosen by index. Index 0 and the default pass the
 * target and the clicked view to static methods. Index 1 treats the target as a BrowserFragment
 * and moves its view state to either Retrying or Loading.
 */
package app.dispatch;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import browser.BrowserFragment;
import browser.BrowserViewState;

import com.inmobi.media.o8_2;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;

public final class ViewClickListener implements View.OnClickListener {

    public final int caseIndex;
    public final Object target;

    public ViewClickListener(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (caseIndex) {
            case 0:
                o8_2.a((o8_2) target, v);
                return;
            case 1: {
                // setValue is called directly, which LiveData allows only on the main thread,
                // where click callbacks are delivered.
                MutableLiveData<BrowserViewState> state = ((BrowserFragment) target).viewModel().viewState;
                BrowserViewState current = state.getValue();
                // A Failed state becomes Retrying with the same error type and payload, so the
                // failure details carry over. Any other state, including null when no value has
                // been set, becomes the shared Loading instance.
                if (current instanceof BrowserViewState.Failed) {
                    BrowserViewState.Failed errorState = (BrowserViewState.Failed) current;
                    state.setValue(new BrowserViewState.Retrying(
                            errorState.getErrorType(),
                            errorState.getPayload()
                    ));
                } else {
                    state.setValue(BrowserViewState.Loading.INSTANCE);
                }
                return;
            }
            default:
                VideoPlayerView.d((VideoPlayerView) target, v);
        }
    }
}
