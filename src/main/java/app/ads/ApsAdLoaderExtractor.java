/*
 * Returns the ad loader of the APS ad passed as the first element of args; the second parameter is
 * not read.
 */
package app.ads;

import com.amazon.aps.ads.ApsAd;

import java.util.ArrayList;

public final class ApsAdLoaderExtractor implements ValueExtractor {
    @Override
    public final Object extract(ArrayList args, Arguments arguments) {
        return ((ApsAd) args.get(0)).getAdLoader();
    }
}
