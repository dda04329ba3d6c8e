/*
 * Defers a call on the stored N3 owner with the stored flag. run() always passes null as the
 * middle argument.
 */
package app.dispatch;

import com.inmobi.media.N3;

public final class NullableCallTask implements Runnable {
   public final N3 owner;
   public final boolean flag;

   public NullableCallTask(N3 owner, boolean flag) {
      this.owner = owner;
      this.flag = flag;
   }

   @Override
   public final void run() {
      N3.a(this.owner, null, this.flag);
   }
}
