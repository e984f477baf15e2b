package app.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ExpressionNode {

    public final String[] keys;
    public final String name;
    public final ExpressionNode parent;
    public final BlockNode expression;
    public int cachedDepth = -1;

    public ExpressionNode(String str, String str2, String str3, JSONObject jSONObject, ExpressionNode expressionNode) {
        this.name = StringParser.normalize(str3);
        this.parent = expressionNode;
        JSONArray optJSONArray = jSONObject.optJSONArray(StringFog.decrypt("", ""));
        ArrayList arrayList = new ArrayList();
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                String a = StringParser.normalize(optJSONArray.optString(i));
                if (a != null) {
                    arrayList.add(a);
                }
            }
        }
        String[] strArr = new String[arrayList.size()];
        this.keys = strArr;
        arrayList.toArray(strArr);
        BlockNode parsed = null;
        try {
            parsed = BaseBridge.parseBlock(str, str3, jSONObject.optString(StringFog.decrypt("", "")));
        } catch (ParseException e) {
            String str5 = StringFog.decrypt("", "") + this.name + StringFog.decrypt("", "") + (getDepth() + e.line) + StringFog.decrypt("", "") + e.getMessage();
            int depth = getDepth();
            ParamSet paramSet = new ParamSet(str, str2, str3, depth);
            new ErrorCallback(str5, paramSet, e).report(str);
        } catch (Throwable th) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringFog.decrypt("", ""));
            sb.append(this.name);
            sb.append(StringFog.decrypt("", ""));
            sb.append(th.getMessage());
            String obj = sb.toString();
            int depth2 = getDepth();
            ParamSet paramSet2 = new ParamSet(str, str2, str3, depth2);
            ErrorLogger.logErrorDetails(str, obj, th, new ErrorCallback(obj, paramSet2, null));
        }
        this.expression = parsed;
    }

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
        if (list.size() != asList.size()) {
            ErrorLogger.logErrorDetails(executionContext.getName(), str + StringFog.decrypt("", "") + asList.size() + StringFog.decrypt("", "") + list.size(), null, null);
            map = null;
        } else {
            HashMap hashMap = new HashMap();
            for (int i = 0; i < list.size(); i++) {
                hashMap.put((String) asList.get(i), list.get(i));
            }
            map = hashMap;
        }
        Context2 context2 = new Context2(map, context.outer, this, context, context.outer == null);
        Evaluable blockNode = this.expression;
        if (blockNode != null) {
            return blockNode.evaluate(context2, executionContext);
        }
        String H = BaseBridge.appendDecrypted("", "", new StringBuilder().append(StringFog.decrypt("", "")).append(str));
        new ErrorCallback(executionContext, context2, H, null).report(executionContext.getName());
        return null;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringFog.decrypt("", ""));
        sb.append(this.name);
        sb.append(StringFog.decrypt("", ""));
        String delimiter = StringFog.decrypt("", "");
        if (delimiter == null) {
            throw new NullPointerException("delimiter");
        }
        // join the parameter keys with the delimiter
        StringBuilder joined = new StringBuilder();
        String[] keys = this.keys;
        if (keys.length > 0) {
            joined.append((CharSequence) keys[0]);
            for (int i = 1; i < keys.length; i++) {
                joined.append((CharSequence) delimiter);
                joined.append((CharSequence) keys[i]);
            }
        }
        sb.append(joined.toString());
        sb.append(StringFog.decrypt("", ""));
        return sb.append(this.expression != null ? this.expression.toString() : StringFog.decrypt("", "")).toString();
    }

    static {
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
    }
}
