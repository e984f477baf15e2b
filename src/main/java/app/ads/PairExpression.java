/*
 * Base class for expressions that act on a target and a key, both of which are subexpressions.
 * Equality and hashing go by value over both fields and accept nulls. They also require the same
 * runtime class, so two different subclasses are never equal, even with equal parts.
 */
package app.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

public abstract class PairExpression extends Expression {
    public final Expression target;
    public final Expression key;

    public PairExpression(Expression target, Expression key) {
        this.target = target;
        this.key = key;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PairExpression that = (PairExpression) o;

        // The first term is true when the targets match, which means both are null or both are
        // equal; the second term applies the same test to the keys.
        return !(target != null ? !target.equals(that.target) : that.target != null) &&
                (key != null ? key.equals(that.key) : that.key == null);
    }

    @Override
    public int hashCode() {
        int result = target != null ? target.hashCode() : 0;
        // A standard 31-based combination: for example, a target hash of 2 and a key hash of 5
        // give 31*2+5 = 67, and a null part counts as 0.
        result = 31 * result + (key != null ? key.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Unlike equals and hashCode, this method calls toString on both parts directly, so it
        // throws NullPointerException if either one is null.
        return Utils.buildString("", "", new StringBuilder()
                .append(target.toString()).append(StringFog.decrypt("", "")).append(key.toString()));
    }
}
