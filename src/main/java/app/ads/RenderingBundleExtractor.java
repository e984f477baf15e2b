/*
 * Returns the rendering bundle of the DTBAdResponse given as the first argument and ignores the
 * Arguments parameter.
 */
package app.ads;

import com.amazon.device.ads.DTBAdResponse;

import java.util.ArrayList;

public final class RenderingBundleExtractor implements ValueExtractor {
    @Override
    public Object call(ArrayList args, Arguments arguments) {
        return ((DTBAdResponse) args.get(0)).getRenderingBundle();
    }
}
