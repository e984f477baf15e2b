/*
 * An Action that runs a fixed array of child actions in order and packs their raw results into one
 * list Value. Equality and hash code depend only on that array, compared element by element, so
 * two composites whose children are equal and in the same order are equal.
 */
package app.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Composite evaluator.
 *
 */
public final class CompositeEvaluator extends Action {
    /**
     * Copied once from the constructor's list; this order is both the order of evaluation and the
     * order of the result list.
     */
    public final Action[] evaluators;

    /**
     * An empty list gives an empty array, so evaluate then returns a Value wrapping an empty list.
     */
    public CompositeEvaluator(ArrayList<Action> expressions) {
        evaluators = new Action[expressions.size()];
        expressions.toArray(evaluators);
    }

    @Override
    public final Value evaluate(Context2 context2, ExecutionContext executionContext) {
        final ArrayList<Object> objects = new ArrayList<>();
        final Action[] evaluators = this.evaluators;
        for (final Action evaluatorExpression : evaluators) {
            // Each child's result is unwrapped to its value field, and a null value still takes
            // its slot, so result index i always matches child i.
            objects.add(evaluatorExpression.execute(context2, executionContext).value);
        }
        return new Value(objects);
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null) {
            Class cls = object.getClass();
            // Compares exact classes rather than using instanceof, so only another
            // CompositeEvaluator can be equal.
            if (CompositeEvaluator.class == cls) {
                CompositeEvaluator compositeEvaluator = (CompositeEvaluator) object;
                return Arrays.equals(evaluators, compositeEvaluator.evaluators);
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(evaluators);
    }

    @Override
    public final String toString() {
        return DebugLog.finishWith("", "",
                new StringBuilder().append(StringFog.decrypt("", "")).append(Action.describe(evaluators)));
    }
}
