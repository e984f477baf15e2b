/*
 * Returns whether the Placement at index 0 is incentivized; the boolean comes back boxed, because
 * create returns Object.
 */
package app.ads;

import com.vungle.warren.model.Placement;

import java.util.ArrayList;

/**
 * Reward check Function.
 *
 */
public final class PlacementIncentivizedExtractor implements ValueExtractor {
    @Override
    public final Object create(ArrayList list, CallContext callContext) {
        Placement placement = (Placement) list.get(0);
        return placement.isIncentivized();
    }
}
