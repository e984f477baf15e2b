/*
 * Describes the Ogury reward ad network to AdNetworkFactory. The network name and SDK version come
 * from StringFog.decrypt, the ad class is OguryReward, and each createAdapter call builds a new
 * StringProvider.
 */
package app.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.ogury.ad.OguryReward;

public final class OguryRewardSpec extends AdNetworkFactory {
    @Override
    public String getNetworkName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public Class<?> getAdClass() {
        return OguryReward.class;
    }

    @Override
    public String getSdkVersion() {
        return StringFog.decrypt("", "");
    }

    @Override
    public AdAdapter createAdapter() {
        return new StringProvider(StringFog.decrypt("",
                ""));
    }
}
