/*
 * Script function that returns the uri field of the VAST beacon passed as argument 0; the call
 * context is unused.
 */
package app.ads;

import com.smaato.sdk.video.vast.model.VastBeacon;

import java.util.ArrayList;

public final class BeaconUriFunction
    implements ValueFunction
{

    @Override
    public final Object apply( ArrayList args, CallContext callContext )
    {
        return ((VastBeacon)args.get(0)).uri;
    }
}
