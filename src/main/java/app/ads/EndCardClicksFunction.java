/*
 * Script function that returns the end-card click list from the ad parameters passed as argument
 * 0.
 */
package app.ads;

import java.util.ArrayList;

import net.pubnative.lite.sdk.vpaid.response.AdParams;

public final class EndCardClicksFunction
    implements ValueFunction
{

    @Override
    public final Object apply( ArrayList args, CallContext callContext )
    {
        return ((AdParams)args.get(0)).getEndCardClicks();
    }
}
