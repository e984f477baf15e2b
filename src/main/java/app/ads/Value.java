/*
 * Result cell for evaluated expressions. Kind 0 wraps a given object and kind 1 holds a default
 * sentinel. isTruthy maps values to booleans in script style, and asNumber exposes Integer, Long
 * or Double values as a Number for arithmetic.
 */
package app.ads;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class Value {
   public final int kind;
   public boolean cached;
   public boolean finished;
   public boolean resolved;
   public Object value;

   public Value(Object value) {
      this.kind = 0;
      this.value = value;
   }

   public Value() {
      this.kind = 1;
      // Kind 1 marks a Value built without content; toString falls back to Object's form for it.
      this.value = Defaults.Sentinel.DEFAULT;
   }

   /**
    * Returns null for every other type, including strings of digits, so callers must handle null.
    */
   public Number asNumber() {
      Object fogged = this.value;
      if (fogged instanceof Integer) {
         return (Integer)fogged;
      } else if (fogged instanceof Long) {
         return (Long)fogged;
      } else {
         return fogged instanceof Double ? (Double)fogged : null;
      }
   }

   /**
    * null, false, 0, 0L, 0.0 and an empty string are false; any other object, including an empty
    * collection, is true.
    */
   public boolean isTruthy() {
      Object current = this.value;
      if (current == null) {
         return false;
      }

      if (current instanceof Boolean) {
         return (Boolean)current;
      }

      if (current instanceof Integer) {
         return (Integer)current != 0;
      }

      if (current instanceof Long) {
         return (Long)current != 0L;
      }

      if (current instanceof Double) {
         // NaN is not equal to 0.0, so NaN counts as true, while -0.0 equals 0.0 and counts as
         // false.
         return (Double)current != 0.0D;
      }

      if (current instanceof String) {
         return !TextUtils.isEmpty((String)current);
      }

      return true;
   }

   @Override
   public String toString() {
      switch (this.kind) {
         case 0:
            Object current = this.value;
            if (current instanceof String) {
               StringBuilder quoted = new StringBuilder();
               quoted.append(StringFog.decrypt("", ""));
               quoted.append(current);
               return BaseBridge.buildString("", "", quoted);
            }

            StringBuilder builder = new StringBuilder();
            builder.append(current);
            String dec = "";
            builder.append(dec);
            return builder.toString();
         default:
            // Kind 1 prints Object's default class-and-hash text, never the sentinel.
            return super.toString();
      }
   }
}
