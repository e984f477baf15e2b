/*
 * For-style loop statement: init runs once, then while the condition is truthy the body runs,
 * followed by the step. A body result flagged cached ends the loop, and one flagged resolved is
 * returned at once. Otherwise the loop finishes with an empty result. count delegates to the body.
 */
package app.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class LoopAction extends StatementNode
{
    public final Expression init;
    public final Expression condition;
    public final Expression step;
    public final StatementNode body;

    public LoopAction(final Expression init,
                      final Expression condition,
                      final Expression step,
                      final StatementNode body)
    {
        this.init = init;
        this.condition = condition;
        this.step = step;
        this.body = body;
    }

    @Override
    public final int count()
    {
        // The loop reports its body's count; init, condition and step add nothing.
        return this.body.count();
    }

    @Override
    public final EvalResult loop(final Record env, final EvalContext context)
    {
        // Init is optional and runs once, before the first condition check; its result is
        // discarded.
        if (this.init != null) this.init.evaluate(env, context);

        // Unlike init and step, the condition is used without a null check, so it must be set.
        while (this.condition.evaluate(env, context).isTruthy())
        {
            final EvalResult res = this.body.run(env, context);

            // cached is checked first, so a result with both flags ends the loop without being
            // returned, and the step is skipped.
            if (res.cached) break;
            if (res.resolved) return res;
            // The step runs only after a body pass that set neither flag.
            if (this.step != null) this.step.evaluate(env, context);
        }

        // A normal exit and the cached break both give a fresh result with a null value.
        return new EvalResult(null);
    }

    @Override
    public final boolean equals(Object o)
    {
        if(this == o) return true;
        if(o == null || getClass() != o.getClass()) return false;
        final LoopAction that = (LoopAction) o;
        if(this.init != null ? !this.init.equals(that.init) : that.init != null) return false;
        if(this.condition != null ? !this.condition.equals(that.condition) : that.condition != null) return false;
        if(this.step != null ? !this.step.equals(that.step) : that.step != null) return false;
        return this.body != null ? this.body.equals(that.body) : (that.body == null);
    }

    @Override
    public final int hashCode()
    {
        // Multiply-by-31 hash over init, condition, step and body, in the same order that equals
        // compares them.
        int result = (this.init != null? this.init.hashCode(): 0);
        result = 31 * result + (this.condition != null? this.condition.hashCode(): 0);
        result = 31 * result + (this.step != null? this.step.hashCode(): 0);
        result = 31 * result + (this.body != null? this.body.hashCode(): 0);
        return result;
    }

    @Override
    public final String toString()
    {
        final StringBuilder sb = new StringBuilder();
        sb.append(StringFog.decrypt("", ""));
        if (this.init != null) sb.append(this.init);
        sb.append(StringFog.decrypt("", ""));
        sb.append(this.condition);
        sb.append(StringFog.decrypt("", ""));
        if (this.step != null) sb.append(this.step);
        sb.append(StringFog.decrypt("", ""));
        sb.append(this.body);
        return sb.toString();
    }
}
