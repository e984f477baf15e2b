/*
 * Expression node that hands evaluation to an inner Action and takes its equality and hashing from
 * that inner node. toString puts a prefix before the inner node's text.
 */
package app.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class WrapperExpression extends Action {
   public final Action inner;

   public WrapperExpression(Action inner) {
      this.inner = inner;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && WrapperExpression.class == other.getClass()) {
         WrapperExpression that = (WrapperExpression)other;
         Action current = this.inner;
         if (current != null) {
            return current.equals(that.inner);
         } else {
            return that.inner == null;
         }
      } else {
         return false;
      }
   }

   @Override
   public final Value evaluate(Context2 context, ExecutionContext executionContext) {
      // Goes through the inner node's execute entry point rather than evaluate. A null inner
      // throws NullPointerException here.
      return this.inner.execute(context, executionContext);
   }

   @Override
   public final int hashCode() {
      Action current = this.inner;
      return current != null ? current.hashCode() : 0;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append(StringFog.decrypt("", ""));
      // A null inner prints as null.
      builder.append(this.inner);
      return BaseBridge.buildString("", "", builder);
   }
}
