/*
 * Returns the display object of the adcom Ad that arrives as the first list element; the Arguments
 * parameter is not used.
 */
package app.ads;

import com.explorestack.protobuf.adcom.Ad;

import java.util.ArrayList;

public final class AdDisplayGetter implements ValueExtractor {

    @Override // app.ads.ValueExtractor
    public final Object apply(ArrayList arrayList, Arguments arguments) {
        return ((Ad) arrayList.get(0)).getDisplay();
    }
}
