/*
 * Script function that returns the name of the placement passed as argument 0.
 */
package app.ads;

import com.tapjoy.TJPlacement;

import java.util.ArrayList;

public final class TapjoyPlacementNameFunction
    implements ValueFunction
{

    @Override
    public final Object apply( ArrayList args, CallContext callContext )
    {
        return ((TJPlacement)args.get(0)).getName();
    }
}
