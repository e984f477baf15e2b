/*
 * Unregisters the ImpressionDataListener in the first argument from IronSource and returns null;
 * the call is made only for its effect.
 */
package app.ads;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;

import java.util.ArrayList;

public final class ImpressionListenerRemover implements ValueExtractor2 {
    @Override
    public final Object invoke(ArrayList args, Arguments arguments) {
        IronSource.removeImpressionDataListener((ImpressionDataListener) args.get(0));
        return null;
    }
}
