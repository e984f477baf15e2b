/*
 * Value function that returns the show listener of the Moloco Banner given as the first argument.
 */
package app.ads;

import com.moloco.sdk.publisher.Banner;

import java.util.ArrayList;

public final class AdListenerExtractor implements ValueFunction {
    @Override
    public final Object extract(ArrayList args, CallContext context) {
        Banner banner = (Banner) args.get(0);
        return banner.getAdShowListener();
    }
}
