/*
 * Binds a WebView geolocation permission callback and its origin to a dialog button. On click it
 * passes both, together with the dialog and the clicked button index, to a static handler.
 */
package app.dispatch;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.inmobi.media.wa_2;

public final class GeolocationAllowClickListener implements DialogInterface.OnClickListener {
   public final GeolocationPermissions.Callback callback;
   public final String origin;

   public GeolocationAllowClickListener(String origin, GeolocationPermissions.Callback callback) {
      this.callback = callback;
      this.origin = origin;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      wa_2.a(this.callback, this.origin, dialog, which);
   }
}
