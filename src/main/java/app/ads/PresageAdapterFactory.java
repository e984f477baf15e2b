package app.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

import io.presage.Presage;

public final class PresageAdapterFactory extends AdapterSpec {

    @Override
    public final String getAdapterName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final Class getSdkClass() {
        return Presage.class;
    }

    @Override
    public final String getSdkVersion() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final AdAdapter createAdapter() {
        return new PresageAdapterImpl(StringFog.decrypt("", ""));
    }
}
