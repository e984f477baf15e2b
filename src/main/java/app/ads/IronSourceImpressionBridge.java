/*
 * Script-callable function that registers the ImpressionDataListener given as its first argument
 * with IronSource and always returns null.
 */
package app.ads;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;

import java.util.ArrayList;

public final class IronSourceImpressionBridge implements ValueFunction {
    @Override
    public final Object invoke(ArrayList arrayList, CallContext callContext) {
        IronSource.addImpressionDataListener((ImpressionDataListener) arrayList.get(0));
        return null;
    }
}
