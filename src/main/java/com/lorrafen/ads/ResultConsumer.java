package com.lorrafen.ads;

import function.AdResponse2;

import reactive.Consumer;

/**
 * Kind 0 expects `action` to be an ErrorAndEventDispatcher, and every other kind expects a
 * v2.ResultCallback. A mismatch throws ClassCastException.
 */
public final class ResultConsumer implements Consumer {

   public final AdResponse2 action;

   public final int kind;

   public ResultConsumer(AdResponse2 action, int kind) {
      this.kind = kind;
      this.action = action;
   }

   @Override
   public final void accept(Object value) {
      AdResponse2 callback = this.action;
      if (this.kind != 0) {
         ((v2.ResultCallback)callback).invoke(value);
      } else {
         ((ErrorAndEventDispatcher)callback).invoke(value);
      }
   }
}
