/*
 * Returns the placement id from BidMachine AdRequestParameters passed as the first element.
 */
package app.ads;

import io.bidmachine.AdRequestParameters;

import java.util.ArrayList;

public final class PlacementIdGetter implements ValueExtractor {

    @Override // app.ads.ValueExtractor
    public final Object apply(ArrayList arrayList, Arguments arguments) {
        return ((AdRequestParameters) arrayList.get(0)).getPlacementId();
    }
}
