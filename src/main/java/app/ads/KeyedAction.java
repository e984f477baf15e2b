/*
 * Assignment expression node: it evaluates its delegate, stores the resulting value in the
 * environment record under the key's name, and returns the same result. Equality and hash combine
 * the key and the delegate, with nulls allowed for both.
 */
package app.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class KeyedAction extends Expression
{
    public final NameNode key;
    public final Expression delegate;

    public KeyedAction(NameNode key, Expression delegate)
    {
        super();
        this.key = key;
        this.delegate = delegate;
    }

    @Override
    public final EvalResult execute(final Record env, final EvalContext context)
    {
        // The delegate is evaluated before the assignment, so any side effects of that evaluation
        // happen before the name is bound.
        final EvalResult evaluatedValue = this.delegate.evaluate(env, context);
        env.assign(evaluatedValue.value, this.key.name);
        // The whole result is returned, not just the value, so any flags it carries pass up
        // unchanged.
        return evaluatedValue;
    }

    @Override
    public final boolean equals(Object o)
    {
        if(this == o) return true;
        if(o == null) return false;
        if(KeyedAction.class != o.getClass()) return false;

        final KeyedAction that = (KeyedAction)o;
        if(this.key != null ? !this.key.equals(that.key) : that.key != null) return false;
        return this.delegate != null ? this.delegate.equals(that.delegate) : (that.delegate == null);
    }

    @Override
    public final int hashCode()
    {
        // Matches equals: the key hash times 31 plus the delegate hash, with 0 for a null part.
        return ((this.key != null ? this.key.hashCode() : 0) * 31) + (this.delegate != null ? this.delegate.hashCode() : 0);
    }

    @Override
    public final String toString()
    {
        return this.key + StringFog.decrypt("", "") + this.delegate;
    }
}
