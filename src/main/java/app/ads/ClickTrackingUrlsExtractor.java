/*
 * Returns the click tracking URLs of the AdResponse given as the first argument; any other first
 * argument type throws ClassCastException.
 */
package app.ads;

import com.smaato.sdk.core.mvvm.model.AdResponse;

import java.util.ArrayList;

public final class ClickTrackingUrlsExtractor implements ValueExtractor {
    @Override
    public Object call(ArrayList args, Arguments arguments) {
        return ((AdResponse) args.get(0)).getClickTrackingUrls();
    }
}
