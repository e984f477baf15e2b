/*
 * An AdapterSpec that ties the IronSource SDK class to an adapter name and a version string, both
 * taken from StringFog.decrypt.
 */
package app.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.ironsource.mediationsdk.IronSource;

public final class IronSourceAdapterFactory extends AdapterSpec {

    @Override
    public final String getAdapterName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final Class getSdkClass() {
        return IronSource.class;
    }

    @Override
    public final String getSdkVersion() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final AdAdapter createAdapter() {
        // Builds a new IronSourceAdapter on each call, passing it a string from StringFog.decrypt;
        // nothing is cached.
        return new IronSourceAdapter(StringFog.decrypt("", ""));
    }
}
