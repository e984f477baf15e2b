/*
 * Describes the MBridge integration, with its name, the MBridge SDK class, an adapter version and
 * a factory for its adapter.
 */
package app.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.mbridge.msdk.MBridgeSDK;

public final class MBridgeAdapter extends AdapterSpec {
    @Override
    public final String getName() {
        return StringFog.decrypt("", "");
    }
    @Override
    public final Class getSdkClass() {
        return MBridgeSDK.class;
    }
    @Override
    public final String getAdapterVersion() {
        return StringFog.decrypt("", "");
    }
    @Override
    public final AdAdapter createAdapter() {
        // Each call builds a new OtpCredential from a string produced by StringFog.
        return new OtpCredential(StringFog.decrypt("", ""));
    }
}
