/*
 * Describes the Smaato network to the AdNetworkFactory base: decrypted adapter and version names,
 * the SmaatoSdk class, and a SmaatoAdapter built with a decrypted argument.
 */
package app.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.smaato.sdk.core.SmaatoSdk;

public final class SmaatoNetwork extends AdNetworkFactory {

    @Override // app.ads.AdNetworkFactory
    public final String getAdapterName() {
        return StringFog.decrypt("", "");
    }

    @Override // app.ads.AdNetworkFactory
    public final Class getSdkClass() {
        return SmaatoSdk.class;
    }

    @Override // app.ads.AdNetworkFactory
    public final String getVersionName() {
        return StringFog.decrypt("", "");
    }

    @Override // app.ads.AdNetworkFactory
    public final AdAdapter createAdapter() {
        // Creates a new adapter on each call.
        return new SmaatoAdapter(StringFog.decrypt("", ""));
    }
}
