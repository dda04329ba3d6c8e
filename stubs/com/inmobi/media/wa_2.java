// Stand-in for an InMobi SDK internal (shrunk name wa_2): the static steps that the project's merged
// listeners call from an ad web view's geolocation prompt (allow, deny), a JS dialog and a touch.
// No InMobi SDK is here: the prompt steps answer the web view's callback as the user chose; the JS
// dialog step ends there, and a touch is left unconsumed.
package com.inmobi.media;

import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;

public class wa_2 {
    public static void a(GeolocationPermissions.Callback callback, String origin, DialogInterface dialog, int which) {
        callback.invoke(origin, true, false);
    }

    public static void b(GeolocationPermissions.Callback callback, String origin, DialogInterface dialog, int which) {
        callback.invoke(origin, false, false);
    }

    public static void c(JsResult result, DialogInterface dialog, int which) {
    }

    public static boolean a(View view, MotionEvent event) {
        return false;
    }
}
