/*
 * Returns the location of the CBInPlay at index 0 of the argument list; the call context is not
 * used.
 */
package app.ads;

import com.chartboost.sdk.InPlay.CBInPlay;

import java.util.ArrayList;

/**
 * Ad location extractor.
 *
 */
public final class InPlayLocationExtractor implements ValueExtractor {
    @Override
    public final Object create(ArrayList list, CallContext callContext) {
        CBInPlay inPlay = (CBInPlay) list.get(0);
        return inPlay.getLocation();
    }
}
