/*
 * Returns the unit id of the MBridgeIds given as the first argument and ignores the Arguments
 * parameter.
 */
package app.ads;

import com.mbridge.msdk.out.MBridgeIds;

import java.util.ArrayList;

public final class UnitIdExtractor implements ValueExtractor {
    @Override
    public Object call(ArrayList args, Arguments arguments) {
        return ((MBridgeIds) args.get(0)).getUnitId();
    }
}
