// Stand-in for the Smaato SDK's orientation receiver
// (com.smaato.sdk.richmedia.widget.OrientationBroadcastReceiver), which a merged helper of the
// project registers. No Smaato SDK is here, so a broadcast it receives does nothing.
package com.smaato.sdk.richmedia.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class OrientationBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
