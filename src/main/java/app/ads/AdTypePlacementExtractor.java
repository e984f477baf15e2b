/*
 * Returns the placement type of the Constants.AdType passed as the first argument; the Arguments
 * parameter is ignored.
 */
package app.ads;

import com.fyber.fairbid.internal.Constants;

import java.util.ArrayList;

public final class AdTypePlacementExtractor implements ValueExtractor2 {
    @Override
    public final Object invoke(ArrayList args, Arguments arguments) { return ((Constants.AdType) args.get(0)).getPlacementType(); }
}
