/*
 * Returns the zone id of the Ad passed as the first argument.
 */
package app.ads;

import java.util.ArrayList;

import net.pubnative.lite.sdk.models.Ad;

public final class ZoneIdExtractor implements ValueExtractor2 {
    @Override
    public final Object invoke(ArrayList args, Arguments arguments) { return ((Ad) args.get(0)).getZoneId(); }
}
