package com.lorrafen.ads;

import androidx.room.e;

import counts.Callback;

import function.AdResponse2;

import reactive.Consumer;

/**
 * Forwards each value to `action`. Kinds 0–2 expect `action` to be an e, and any other kind
 * expects a Callback, so the constructor pair must match.
 */
public final class ActionConsumer implements Consumer {

   public final AdResponse2 action;

   public final int kind;

   public ActionConsumer(AdResponse2 action, int kind) {
      this.kind = kind;
      this.action = action;
   }

   @Override
   public final void accept(Object value) {
      AdResponse2 callback = this.action;
      switch(this.kind) {
      case 0:
         ((e)callback).invoke(value);
         break;
      case 1:
         ((e)callback).invoke(value);
         break;
      case 2:
         ((e)callback).invoke(value);
         break;
      default:
         ((Callback)callback).invoke(value);
      }
   }
}
