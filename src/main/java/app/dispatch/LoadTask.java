/*
 * Packs up to four values with an action code so that one of three calls can run later as a
 * Runnable. The generic constructor lets the caller choose the code. The typed constructor fixes
 * the code at 1, which selects the image-view branch. run() casts each stored field to the types
 * its branch expects.
 */
package app.dispatch;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.applovin.impl.sdk.j;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.inmobi.media.f6_2;
import com.inmobi.media.m6_2;
import com.vungle.ads.internal.downloader.DownloadRequest;
import com.vungle.ads.internal.load.BaseAdLoader;
import com.vungle.ads.internal.load.BaseAdLoader$assetDownloadListener$1;

import java.io.File;

public final class LoadTask implements Runnable {
   public final Object target;
   public final Object source;
   public final Object receiver;
   public final Object extra;
   // Selects which call run() makes with the stored values.
   public final int action;

   /**
    * The parameters come in the order target, receiver, source, extra, while the typed constructor
    * takes target, source, receiver, extra. Callers must follow this constructor's order.
    */
   public LoadTask(Object target, Object receiver, Object source, Object extra, int action) {
      this.action = action;
      this.target = target;
      this.receiver = receiver;
      this.source = source;
      this.extra = extra;
   }

   public LoadTask(j target, String source, ImageView receiver, Uri extra) {
      this.action = 1;
      this.target = target;
      this.source = source;
      this.receiver = receiver;
      this.extra = extra;
   }

   @Override
   public final void run() {
      switch(this.action) {
         case 0:
            String url = (String)this.source;
            f6_2 callback = (f6_2)this.extra;
            m6_2.a((m6_2)this.target, (Context)this.receiver, url, callback);
            break;
         case 1:
            ImageView imageView = (ImageView)this.receiver;
            Uri uri = (Uri)this.extra;
            ImageViewUtils.d((j)this.target, (String)this.source, imageView, uri);
            break;
         default:
            // In this branch the roles shift: target holds a File and receiver holds the listener.
            // The call takes the file first, then the listener, the request and the loader.
            DownloadRequest request = (DownloadRequest)this.source;
            BaseAdLoader$assetDownloadListener$1.a((File)this.target, (BaseAdLoader$assetDownloadListener$1)this.receiver, request, (BaseAdLoader)this.extra);
      }

   }
}
