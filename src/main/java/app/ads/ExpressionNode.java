/*
 * Holds a named callable parsed from a JSON definition. The parameter keys come from a JSON array,
 * and the body text is parsed by BaseBridge.parseBlock into a BlockNode. Parse failures are
 * reported with a line number offset by getDepth, which is derived from the chain of parent nodes.
 * invoke binds call arguments to the keys by position and evaluates the body in a fresh Context2
 * that chains to the caller's context.
 */
package app.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ExpressionNode {

    /**
     * Normalized parameter names in JSON order. Entries that normalize to null are dropped, so
     * positions can shift relative to the source array.
     */
    public final String[] keys;
    public final String name;
    public final ExpressionNode parent;
    /**
     * Null when parsing failed; invoke then reports an error instead of evaluating.
     */
    public final BlockNode expression;
    /**
     * -1 means not yet computed; getDepth fills it once and reuses it afterwards.
     */
    public int cachedDepth = -1;

    public ExpressionNode(String source, String key, String name, JSONObject definition, ExpressionNode parent) {
        this.name = StringParser.normalize(name);
        this.parent = parent;
        JSONArray optJSONArray = definition.optJSONArray(StringFog.decrypt("", ""));
        ArrayList arrayList = new ArrayList();
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                String normalized = StringParser.normalize(optJSONArray.optString(i));
                if (normalized != null) {
                    arrayList.add(normalized);
                }
            }
        }
        this.keys = new String[arrayList.size()];
        arrayList.toArray(this.keys);
        BlockNode parsed = null;
        try {
            // The raw name, not the normalized one, goes to the parser.
            parsed = BaseBridge.parseBlock(source, name, definition.optString(StringFog.decrypt("", "")));
        } catch (ParseException e) {
            String message = StringFog.decrypt("", "") + this.name + StringFog.decrypt("", "") + (getDepth() + e.line) + StringFog.decrypt("", "") + e.getMessage();
            new ErrorCallback(message, new ParamSet(source, key, name, getDepth()), e).report(source);
        } catch (Throwable th) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringFog.decrypt("", ""));
            sb.append(this.name);
            sb.append(StringFog.decrypt("", ""));
            sb.append(th.getMessage());
            String message = sb.toString();
            // Errors other than ParseException are logged with their message but no line offset.
            ErrorLogger.logErrorDetails(source, message, th, new ErrorCallback(message, new ParamSet(source, key, name, getDepth()), null));
        }
        // Assigned only after the try, so any failure leaves the body null.
        this.expression = parsed;
    }

    /**
     * A root node has depth 1. A child's depth is its parent's depth, plus the parent body's line
     * count (1 if the parent has no body), plus 1. Example: a root with a 5-line body gives its
     * child 1 + 5 + 1 = 7. Because parent and expression are final, the cached value stays valid.
     */
    public final int getDepth() {
        if (this.cachedDepth == -1) {
            ExpressionNode expressionNode = this.parent;
            if (expressionNode == null) {
                this.cachedDepth = 1;
            } else {
                this.cachedDepth = expressionNode.getDepth() + (expressionNode.expression != null ? expressionNode.expression.lineCount() : 1) + 1;
            }
        }
        return this.cachedDepth;
    }

    public final EvalResult invoke(Context2 context, ExecutionContext executionContext, List list) {
        HashMap map;
        String str = this.name;
        List asList = Arrays.asList(this.keys);
        // On an argument-count mismatch the error is logged, but evaluation still goes ahead, with
        // a null binding map.
        if (list.size() != asList.size()) {
            ErrorLogger.logErrorDetails(executionContext.getName(), str + StringFog.decrypt("", "") + asList.size() + StringFog.decrypt("", "") + list.size(), null, null);
            map = null;
        } else {
            HashMap hashMap = new HashMap();
            for (int i = 0; i < list.size(); i++) {
                // The i-th argument binds to the i-th key. If a key appears twice, the later
                // argument overwrites the earlier one.
                hashMap.put((String) asList.get(i), list.get(i));
            }
            map = hashMap;
        }
        // The new scope shares the caller's outer reference. Its last flag is true only when the
        // caller has no outer.
        Context2 context2 = new Context2(map, context.outer, this, context, context.outer == null);
        if (this.expression != null) {
            return this.expression.evaluate(context2, executionContext);
        }
        // With no parsed body, an error is reported under the execution context's name and null is
        // returned.
        String message = BaseBridge.appendDecrypted("", "", new StringBuilder().append(StringFog.decrypt("", "")).append(str));
        new ErrorCallback(executionContext, context2, message, null).report(executionContext.getName());
        return null;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringFog.decrypt("", ""));
        sb.append(this.name);
        sb.append(StringFog.decrypt("", ""));
        String delimiter = StringFog.decrypt("", "");
        // The delimiter must be non-null before the keys are joined.
        if (delimiter == null) {
            throw new NullPointerException("delimiter");
        }
        // join the parameter keys with the delimiter
        StringBuilder joined = new StringBuilder();
        String[] keys = this.keys;
        // With no keys, the joined part stays empty.
        if (keys.length > 0) {
            joined.append(keys[0]);
            for (int i = 1; i < keys.length; i++) {
                joined.append(delimiter);
                joined.append(keys[i]);
            }
        }
        sb.append(joined.toString());
        sb.append(StringFog.decrypt("", ""));
        // When the body failed to parse, a decrypted placeholder is appended instead of the body.
        return sb.append(this.expression != null ? this.expression.toString() : StringFog.decrypt("", "")).toString();
    }

    static {
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
    }
}
