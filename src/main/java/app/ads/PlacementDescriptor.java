/*
 * Describes an adapter for HyprMX PlacementType: a fixed key and name, a factory built from a
 * constant label, and PlacementType as its handled class.
 */
package app.ads;

import com.hyprmx.android.sdk.placement.PlacementType;
import com.ironsource.adqualitysdk.sdk.StringFog;

public final class PlacementDescriptor extends AdapterSpec {
    @Override
    public final String key() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final String name() {
        return StringFog.decrypt("", "");
    }

    /**
     * Builds a new PlacementFactory on each call.
     */
    @Override
    public final AdAdapter createFactory() {
        return new PlacementFactory(StringFog.decrypt("", ""));
    }

    @Override
    public final Class type() {
        return PlacementType.class;
    }
}
