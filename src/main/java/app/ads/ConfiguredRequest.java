/*
 * Evaluates a request through the base class and marks the returned value as resolved.
 */
package app.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class ConfiguredRequest extends RequestBase {
    public ConfiguredRequest(Action action) {
        super(action);
    }
    @Override
    public final Value evaluate(Context2 context, ExecutionContext executionContext) {
        Value result = super.evaluate(context, executionContext);
        // The flag is set on the same object that the base evaluation returned.
        result.resolved = true;
        return result;
    }
    @Override
    public final String toString() {
        // Only when an action is set is the base description appended to the text.
        if (action != null) {
            return StringFog.decrypt("", "") + super.toString();
        }
        return StringFog.decrypt("", "");
    }
}
