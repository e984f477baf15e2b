/*
 * A parameter set whose second constructor also adds one Params.Entry. The entry is built from
 * name, key, value and order, plus a text made from a prefix, the lower-cased name and the key.
 */
package app.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

public final class ParamSet extends ParamsBase {
   public ParamSet(String name, String key) {
      super(name, key);
   }

   public ParamSet(String name, String key, String value, int order) {
      super(name, key);
      StringBuilder builder = new StringBuilder();
      builder.append(StringFog.decrypt("", ""));
      // toLowerCase uses the default locale, so this text can vary with the device locale.
      builder.append(name.toLowerCase());
      BaseBridge.appendParts("", "", key, builder);
      String text = BaseBridge.buildString("", "", builder);
      Params.Entry entry = new Params.Entry(BaseBridge.appendAndBuild("", "", key, new StringBuilder().append(name)), value, text, order);
      ((ArrayList)this.entries).add(entry);
   }
}
