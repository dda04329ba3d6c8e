/*
 * Sends each touch event to one static method and returns that method's answer as the consumed
 * flag.
 */
package app.dispatch;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.wa_2;

public final class WrapperTouchListener implements View.OnTouchListener {
   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      return wa_2.a(view, event);
   }
}
