/*
 * Value function returning the zone id of the AppLovinAd passed as the first argument; the context
 * is unused.
 */
package app.ads;

import com.applovin.sdk.AppLovinAd;

import java.util.ArrayList;

public final class AppLovinZoneIdExtractor implements ValueFunction
{
    @Override
    public final Object apply(ArrayList args, final CallContext callContext)
    {
        final AppLovinAd ad = (AppLovinAd)args.get(0);
        return ad.getZoneId();
    }
}
