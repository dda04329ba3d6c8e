/*
 * Forwards a dialog button click, together with the dialog and the index of the pressed button, to
 * one of two static handlers. Index 0 requires the target to be a JsResult; any other index
 * requires a com.applovin.impl.c2_2.
 */
package app.dispatch;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.inmobi.media.wa_2;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int caseIndex;
    public final Object target;

    public DialogClickListener(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (caseIndex) {
            case 0:
                wa_2.c((JsResult) target, dialog, which);
                return;
            default:
                com.applovin.impl.c2_2.a((com.applovin.impl.c2_2) target, dialog, which);
        }
    }
}
