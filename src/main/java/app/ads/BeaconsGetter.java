/*
 * Returns the beacons of a pubnative Ad (first element) for the type string passed as the second
 * element.
 */
package app.ads;

import java.util.ArrayList;

import net.pubnative.lite.sdk.models.Ad;

public final class BeaconsGetter implements ValueExtractor {

    @Override // app.ads.ValueExtractor
    public final Object apply(ArrayList arrayList, Arguments arguments) {
        return ((Ad) arrayList.get(0)).getBeacons((String) arrayList.get(1));
    }
}
