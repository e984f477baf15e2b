/*
 * Adapter spec whose getSdkClass returns MyTargetManager.class and whose createAdapter builds a
 * new MyTargetAdapter on each call; the SDK name, version and adapter argument strings all come
 * from StringFog.decrypt.
 */
package app.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.my.target.common.MyTargetManager;

public final class MyTargetProvider extends AdapterSpec {
    @Override
    public final String getSdkName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final String getSdkVersion() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final Class<?> getSdkClass() {
        return MyTargetManager.class;
    }

    @Override
    public final AdapterBase createAdapter() {
        return new MyTargetAdapter(StringFog.decrypt("", ""));
    }
}
