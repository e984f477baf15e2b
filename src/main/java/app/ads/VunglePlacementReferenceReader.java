/*
 * Returns the reference ID of the Vungle placement held first in args; arguments is not read.
 */
package app.ads;

import com.vungle.ads.internal.model.Placement;

import java.util.ArrayList;

public final class VunglePlacementReferenceReader implements ValueExtractor {
    @Override
    public final Object extract(ArrayList args, Arguments arguments) {
        return ((Placement) args.get(0)).getReferenceId();
    }
}
