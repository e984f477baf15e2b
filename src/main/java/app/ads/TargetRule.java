/*
 * Parses a JSON rule into a match type, a list of version values and an optional label, then tests
 * version strings against it. The constructor maps the type text onto RuleType and falls back to
 * ANY for any other text. The values come from splitting one string field, and a blank label, or
 * one equal to a reserved text, becomes null. matches branches on the enum ordinal and compares
 * versions through BaseBridge.compareVersions.
 */
package app.ads;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public final class TargetRule {
   public static final String TAG = StringFog.decrypt("", "");

   static {
      // Decoded values are not kept.
      StringFog.decrypt("", "");
      StringFog.decrypt("", "");
      StringFog.decrypt("", "");
   }

   public static final String TYPE_ONE = StringFog.decrypt("", "");
   public static final String TYPE_THREE = StringFog.decrypt("", "");
   public static final String TYPE_TWO = StringFog.decrypt("", "");
   public final String label;
   public final RuleType type;
   public final List values;

   public TargetRule(JSONObject rule) {
      // optString returns a non-null string even when the key is missing, so the hashCode call
      // below cannot throw.
      String typeStr = rule.optString(StringFog.decrypt("", ""));
      byte type;

      matched: {
         // Hash first, then equals, so text that only shares a hash with a known type still falls
         // through to -1.
         switch (typeStr.hashCode()) {
            case 92611485:
               if (typeStr.equals(TYPE_ONE)) {
                  type = 1;
                  break matched;
               }
               break;
            case 93621297:
               if (typeStr.equals(TYPE_TWO)) {
                  type = 2;
                  break matched;
               }
               break;
            case 96946943:
               if (typeStr.equals(TYPE_THREE)) {
                  type = 0;
                  break matched;
               }
         }

         // Reached only when no case broke out of the labeled block, which leaves -1 for the
         // default branch below.
         type = -1;
      }

      switch (type) {
         case 0:
            this.type = RuleType.IN_LIST;
            break;
         case 1:
            this.type = RuleType.AT_LEAST;
            break;
         case 2:
            this.type = RuleType.BELOW;
            break;
         default:
            this.type = RuleType.ANY;
      }

      String valuesStr = rule.optString(StringFog.decrypt("", ""));
      // Stays an empty ArrayList when the field is missing or empty, so values is never null.
      List valuesList = new ArrayList();
      if (!TextUtils.isEmpty(valuesStr)) {
         // split takes a regular expression and drops trailing empty strings. Arrays.asList
         // returns a fixed-size list backed by that array, so add or remove on values throws
         // UnsupportedOperationException.
         valuesList = Arrays.asList(valuesStr.split(StringFog.decrypt("", "")));
      }

      this.values = valuesList;
      String labelStr = rule.optString(StringFog.decrypt("", ""));
      if (!TextUtils.isEmpty(labelStr) && !labelStr.equals(StringFog.decrypt("", ""))) {
         this.label = labelStr;
      } else {
         this.label = null;
      }

   }

   public final boolean matches(String version) {
      try {
         boolean result;
         // Branches on the enum ordinal, so reordering the RuleType constants changes which check
         // each rule runs.
         switch (this.type.ordinal()) {
            case 0:
               result = true;
               return result;
            case 1:
               // Only the first value serves as the bound, and a rule with no values returns
               // false.
               if (this.values.size() > 0) {
                  return BaseBridge.compareVersions(version, (String)this.values.get(0)) >= 0;
               }

               result = false;
               break;
            case 2:
               if (this.values.size() > 0) {
                  return BaseBridge.compareVersions(version, (String)this.values.get(0)) < 0;
               }

               result = false;
               break;
            case 3:
               // Exact string equality against each listed value, so 1.0 does not match 1.0.0.
               return this.values.contains(version);
            default:
               result = false;
         }

         return result;
      } catch (Exception e) {
         String tag = TAG;
         String message = StringFog.decrypt("", "");
         BaseBridge.logError(tag, message, e, false);
         return false;
      }
   }
}
