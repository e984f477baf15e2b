/*
 * Describes the Moloco integration, with its name, the Moloco SDK class, an adapter version and a
 * factory for its adapter.
 */
package app.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.moloco.sdk.publisher.Moloco;

public final class MolocoAdapter extends AdapterSpec {
    @Override
    public final String getName() {
        return StringFog.decrypt("", "");
    }
    @Override
    public final Class getSdkClass() {
        return Moloco.class;
    }
    @Override
    public final String getAdapterVersion() {
        return StringFog.decrypt("", "");
    }
    @Override
    public final AdAdapter createAdapter() {
        // Each call builds a new MolocoAdAdapter from a string produced by StringFog.
        return new MolocoAdAdapter(StringFog.decrypt("", ""));
    }
}
