/*
 * Returns the URL of the Vungle cacheable replacement at the head of the argument list; an empty
 * list throws IndexOutOfBoundsException.
 */
package app.ads;

import com.vungle.ads.internal.model.AdPayload;

import java.util.ArrayList;

public final class CacheUrlExtractor implements ValueFunction {
    @Override  // app.ads.ValueFunction
    public final Object extract(ArrayList args, Arguments arguments) {
        return ((AdPayload.CacheableReplacement) args.get(0)).getUrl();
    }
}
