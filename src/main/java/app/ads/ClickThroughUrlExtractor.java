/*
 * Returns the click-through URL from the ad content of the InneractiveAdSpot at index 0; the spot
 * must already hold content, because getAdContent is dereferenced directly.
 */
package app.ads;

import com.fyber.inneractive.sdk.external.InneractiveAdSpot;

import java.util.ArrayList;

/**
 * Url extractor.
 *
 */
public final class ClickThroughUrlExtractor implements ValueExtractor {
    @Override
    public final Object create(ArrayList list, CallContext callContext) {
        InneractiveAdSpot adSpot = (InneractiveAdSpot) list.get(0);
        return adSpot.getAdContent().getClickThroughUrl();
    }
}
