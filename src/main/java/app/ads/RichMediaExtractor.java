/*
 * Returns the rich media content of the Smaato ad response given as the first argument.
 */
package app.ads;

import com.smaato.sdk.core.mvvm.model.AdResponse;

import java.util.ArrayList;

public final class RichMediaExtractor implements ValueFunction {
    @Override  // app.ads.ValueFunction
    public final Object extract(ArrayList args, Arguments arguments) {
        return ((AdResponse) args.get(0)).getRichMediaContent();
    }
}
