/*
 * An AdapterSpec that ties the FiveAd SDK class to an adapter name and a version string, both
 * taken from StringFog.decrypt.
 */
package app.ads;

import com.five_corp.ad.FiveAd;
import com.ironsource.adqualitysdk.sdk.StringFog;

public final class FiveAdAdapterFactory extends AdapterSpec {

    @Override
    public final String getAdapterName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final Class getSdkClass() {
        return FiveAd.class;
    }

    @Override
    public final String getSdkVersion() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final AdAdapter createAdapter() {
        // Builds a new FiveAdAdapterImpl on each call; nothing is cached here.
        return new FiveAdAdapterImpl(StringFog.decrypt("", ""));
    }
}
