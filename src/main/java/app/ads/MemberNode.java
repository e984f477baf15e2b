/*
 * Binary expression whose int operation selects one of three behaviours. Operation 0 is a
 * short-circuit logical and that returns a Boolean. Operation 1 is addition: it concatenates when
 * either side is a String, and otherwise adds at the widest of int, long and double. Any other
 * value returns the left result when it is truthy, else the right. asText gives the operator text
 * for each case.
 */
package app.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class MemberNode extends BinaryExpression {
   public final int operation;

   public MemberNode(Action left, Action right, int operation) {
      super(left, right);
      this.operation = operation;
   }

   @Override
   public final String asText() {
      String text;
      switch (this.operation) {
         case 0:
            text = StringFog.decrypt("", "");
            break;
         case 1:
            text = StringFog.decrypt("", "");
            break;
         default:
            text = StringFog.decrypt("", "");
      }

      return text;
   }

   @Override
   public final Value evaluate(Context2 context, ExecutionContext executionContext) {
      switch (this.operation) {
         case 0:
            // The right side runs only when the left side is truthy.
            return new Value(this.left.execute(context, executionContext).isTruthy() && this.right.execute(context, executionContext).isTruthy());
         case 1:
            Value leftValue = this.left.execute(context, executionContext);
            Value rightValue = this.right.execute(context, executionContext);
            if (!(leftValue.value instanceof String) && !(rightValue.value instanceof String)) {
               // An operand that is neither a String nor a number, such as a Boolean, makes
               // asNumber return null, and the calls below then throw NullPointerException.
               Number leftNumber = leftValue.asNumber();
               Number rightNumber = rightValue.asNumber();
               // Any Double makes the sum a double, else any Long makes it a long. For example,
               // Integer 2 plus Long 3 gives Long 5, and Integer 2 plus Double 1.5 gives 3.5.
               if (!(leftNumber instanceof Double) && !(rightNumber instanceof Double)) {
                  if (!(leftNumber instanceof Long) && !(rightNumber instanceof Long)) {
                     int leftInt = leftNumber.intValue();
                     // int addition wraps on overflow, so Integer.MAX_VALUE plus 1 gives
                     // Integer.MIN_VALUE.
                     return new Value(rightNumber.intValue() + leftInt);
                  }

                  long leftLong = leftNumber.longValue();
                  return new Value(rightNumber.longValue() + leftLong);
               }

               double leftDouble = leftNumber.doubleValue();
               return new Value(rightNumber.doubleValue() + leftDouble);
            }

            StringBuilder builder = new StringBuilder();
            builder.append(leftValue.value);
            builder.append("");
            builder.append(rightValue.value);
            return new Value(builder.toString());
         default:
            // Returns the left Value object itself when it is truthy and skips the right side; for
            // example, 0 with 5 gives 5.
            leftValue = this.left.execute(context, executionContext);
            if (!leftValue.isTruthy()) {
               leftValue = this.right.execute(context, executionContext);
            }

            return leftValue;
      }
   }
}
