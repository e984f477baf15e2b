/*
 * Script function that returns the spot id of the ad request passed as argument 0.
 */
package app.ads;

import com.fyber.inneractive.sdk.external.InneractiveAdRequest;

import java.util.ArrayList;

public final class SpotIdFunction
    implements ValueFunction
{

    @Override
    public final Object apply( ArrayList args, CallContext callContext )
    {
        return ((InneractiveAdRequest)args.get(0)).getSpotId();
    }
}
