/*
 * Defers one call over a target and an argument. run() switches on the action code set at
 * construction and performs one of nine calls, most of them static methods that receive both cast
 * values. Case 4 is handled inline: it removes the target view from an overlay's container, but
 * only while the view still has a parent.
 */
package app.dispatch;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.inmobi.media.m6_2;
import com.ironsource.kl_2;
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository;
import com.smaato.sdk.core.util.fi.Consumer;

import handler.IntentHandler;

import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.exoplayer.drm.DefaultDrmSessionManager;

import net.pubnative.lite.sdk.utils.PNBitmapDownloader;

import overlay.OverlayHost;

import zendesk.core.Callback;

public final class ViewBindTask implements Runnable {
   public final Object target;
   public final Object argument;
   // Selects which call run() makes with the stored values.
   public final int action;

   public ViewBindTask(int action, Object target, Object argument) {
      this.action = action;
      this.target = target;
      this.argument = argument;
   }

   @Override
   public final void run() {
      switch(this.action) {
         case 0:
            m6_2.a((m6_2)this.target, (Context)this.argument);
            break;
         case 1:
            ImageView imageView = (ImageView)this.target;
            // The call takes its arguments in the reverse order of the fields: the Uri first, then
            // the ImageView.
            ImageViewUtils.c((Uri)this.argument, imageView);
            break;
         case 2:
            kl_2.g((kl_2)this.target, (String)this.argument);
            break;
         case 3:
            Exception exception = (Exception)this.argument;
            SmaatoSdkRepository.o((Consumer)this.target, exception);
            break;
         case 4:
            View view = (View)this.target;
            // When the view has no parent the removal is skipped, so running the task again after
            // a detach makes no removeView call.
            if(view.getParent() != null) {
               ((OverlayHost)this.argument).container.removeView(view);
            }
            break;
         case 5:
            DefaultDrmSessionManager.d_2.c((DefaultDrmSessionManager.d_2)this.target, (Format)this.argument);
            break;
         case 6:
            ((IntentHandler)this.target).handleIntent((Intent)this.argument);
            break;
         case 7:
            PNBitmapDownloader.a((PNBitmapDownloader)this.target, (Bitmap)this.argument);
            break;
         default:
            // Any code outside 0 to 7 lands here. The argument is passed without a cast, so it may
            // be any object.
            Callback.a((Callback)this.target, this.argument);
      }

   }
}
