/*
 * Adapter spec that identifies its SDK by the TTAdSdk class and a fixed name, and passes kind
 * unchanged to AdapterSpec.
 */
package app.ads;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ironsource.adqualitysdk.sdk.StringFog;

public final class TikTokAdapterSpec extends AdapterSpec {
   public TikTokAdapterSpec(int kind) {
      super(kind);
   }

   @Override
   public final Class getAdapterClass() {
      return TTAdSdk.class;
   }

   @Override
   public final String getAdapterName() {
      return StringFog.decrypt("", "");
   }
}
