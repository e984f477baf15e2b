/*
 * Value function that returns the impression URL of the Amazon DTBAdResponse passed as its first
 * argument.
 */
package app.ads;

import com.amazon.device.ads.DTBAdResponse;

import java.util.ArrayList;

public final class ImpressionUrlExtractor implements ValueFunction {
    @Override
    public final Object extract(ArrayList args, CallContext context) {
        DTBAdResponse response = (DTBAdResponse) args.get(0);
        return response.getImpressionUrl();
    }
}
