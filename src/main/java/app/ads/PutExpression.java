/*
 * An assignment expression that stores an evaluated value into a JSON object or array, a Map, a
 * List or an object array, chosen by the runtime type of the target. When the store fails, the
 * error goes to the execution listener through ErrorCallback instead of being thrown. The
 * evaluated value is always returned, so the expression can be used as a value.
 */
package app.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PutExpression extends PairExpression {
    public final Expression value;

    public PutExpression(Expression target, Expression key, Expression value) {
        super(target, key);
        this.value = value;
    }

    @Override
    public final Value evaluate(Context2 context, ExecutionContext callbacks) {
        // The key is evaluated first, then the value, and both happen outside the try block. Any
        // exception they raise therefore reaches the caller, while only the target evaluation and
        // the store are guarded.
        Value k = key.execute(context, callbacks);
        Value v = value.execute(context, callbacks);
        try {
            Object targetInstance = target.execute(context, callbacks).value;
            // A JSONObject needs a String key, and any other key type gives a ClassCastException.
            // JSONArray, List and array targets turn the key with asNumber().intValue(), so 2.7
            // becomes index 2. A List uses set, so the index must already exist. Only Object[] is
            // handled as an array, so a primitive array throws when cast. A null target fails at
            // getClass and is reported below.
            if (targetInstance instanceof JSONObject) {
                ((JSONObject) targetInstance).put((String) k.value, v.value);
            } else if (targetInstance instanceof JSONArray) {
                ((JSONArray) targetInstance).put(k.asNumber().intValue(), v.value);
            } else if (targetInstance instanceof Map) {
                //noinspection unchecked
                ((Map) targetInstance).put(k.value, v.value);
            } else if (targetInstance instanceof List) {
                //noinspection unchecked
                ((List) targetInstance).set(k.asNumber().intValue(), v.value);
            } else if (targetInstance.getClass().isArray()) {
                ((Object[]) targetInstance)[k.asNumber().intValue()] = v.value;
            } else {
                // Reached when the target is of a type none of the branches handle; the message
                // contains this expression and the target object itself.
                String message = StringFog.decrypt("",
                        "") + this + StringFog.decrypt("",
                        "") + targetInstance;
                // Failures are reported, not thrown, so the evaluation goes on to return v.
                ErrorCallback errorCallback = new ErrorCallback(callbacks, context, message, null);
                errorCallback.report(callbacks.getListener());
            }
        } catch (Exception exception) {
            // Catches every failure in the try block, such as a bad cast, an index out of range or
            // a null target, and reports it with the exception attached.
            String message = Utils.buildString("", "", new StringBuilder()
                    .append(StringFog.decrypt("",
                            "")).append(this));
            ErrorCallback errorCallback = new ErrorCallback(callbacks, context, message, exception);
            errorCallback.report(callbacks.getListener());
        }
        // The value is returned even when the store failed, so a caller cannot tell from the
        // result whether the assignment happened.
        return v;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object == null || getClass() != object.getClass()) {
            return false;
        } else if (!super.equals(object)) {
            return false;
        }

        PutExpression expression = (PutExpression) object;

        // Once super has matched the target and the key, the value subexpression is compared with
        // the same null-tolerant rule.
        return value != null ? value.equals(expression.value) : expression.value == null;
    }

    @Override
    public final int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        // Throws NullPointerException when value is null, in the same way the inherited toString
        // does for target and key.
        return super.toString() + StringFog.decrypt("", "") + value.toString();
    }
}
