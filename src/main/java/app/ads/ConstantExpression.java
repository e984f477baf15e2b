/*
 * Holds a fixed value as an expression node that evaluates to a fresh Value wrapping it. Equality
 * and hashing use only the value, so two constants that differ only in mode are equal. mode
 * chooses the text form: 0 wraps the value text with a prefix and two replacements, and any other
 * mode prints the text as is.
 */
package app.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class ConstantExpression extends Action {
   public final int mode;
   public final Object value;

   public ConstantExpression(Object value, int mode) {
      this.mode = mode;
      this.value = value;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && this.getClass() == other.getClass()) {
         ConstantExpression that = (ConstantExpression)other;
         Object current = this.value;
         if (current != null) {
            return current.equals(that.value);
         } else {
            return that.value == null;
         }
      } else {
         return false;
      }
   }

   @Override
   public final Value evaluate(Context2 context, ExecutionContext executionContext) {
      // A new Value on each evaluation, so callers that change its mutable fields leave this node
      // untouched.
      return new Value(this.value);
   }

   @Override
   public final int hashCode() {
      Object current = this.value;
      return current != null ? current.hashCode() : 0;
   }

   @Override
   public String toString() {
      switch (this.mode) {
         case 0:
            StringBuilder builder = new StringBuilder();
            builder.append(StringFog.decrypt("", ""));
            builder.append(this.valueText().replace(StringFog.decrypt("", ""), StringFog.decrypt("", "")).replace(StringFog.decrypt("", ""), StringFog.decrypt("", "")));
            return BaseBridge.buildString("", "", builder);
         default:
            return this.valueText();
      }
   }

   public final String valueText() {
      StringBuilder builder = new StringBuilder();
      // Appending a null value yields the text null, so a null constant still prints.
      builder.append(this.value);
      builder.append("");
      return builder.toString();
   }
}
