/*
 * Tests equality for conditions: mode 0 means equal and any other mode means not equal, for
 * reference, text and integer-zero checks alike. getSymbol returns the operator text for the mode,
 * and the base condition is built with 1 as its third argument.
 */
package app.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class ComparisonOp extends BinaryCondition {
    /**
     * Any mode other than 0 selects the negated comparison.
     */
    public final int mode;

    public ComparisonOp(Expression left, Expression right, int mode) {
        super(left, right, 1);
        this.mode = mode;
    }

    @Override  // app.ads.BinaryCondition
    public final boolean compareRef(Object left, Object right) {
        switch (this.mode) {
            case 0: {
                // Compares by reference identity, not with equals.
                return left == right;
            }
            default: {
                return left != right;
            }
        }
    }

    @Override  // app.ads.BinaryCondition
    public final boolean compareText(String left, String right) {
        switch (this.mode) {
            case 0: {
                // Text is compared with equals, so a null left operand throws
                // NullPointerException.
                return left.equals(right);
            }
            default: {
                return !left.equals(right);
            }
        }
    }

    @Override  // app.ads.BinaryCondition
    public final String getSymbol() {
        switch (this.mode) {
            case 0: {
                return StringFog.decrypt("", "");
            }
            default: {
                return StringFog.decrypt("", "");
            }
        }
    }

    @Override  // app.ads.BinaryCondition
    public final boolean isZeroCheck(int v) {
        switch (this.mode) {
            case 0: {
                return v == 0;
            }
            default: {
                return v != 0;
            }
        }
    }
}
