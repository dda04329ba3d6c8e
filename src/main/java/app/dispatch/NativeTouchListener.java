/*
 * Forwards each touch to one static method and returns its result, which tells Android whether the
 * event was consumed.
 */
package app.dispatch;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.N6;

public final class NativeTouchListener implements View.OnTouchListener {
   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      return N6.a(view, event);
   }
}
