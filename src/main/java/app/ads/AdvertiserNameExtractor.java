/*
 * Value function that casts its first argument to a FiveAdCustomLayout and returns its advertiser
 * name, ignoring the call context.
 */
package app.ads;

import com.five_corp.ad.FiveAdCustomLayout;

import java.util.ArrayList;

public final class AdvertiserNameExtractor implements ValueFunction
{
    @Override
    public final Object apply(ArrayList args, final CallContext callContext)
    {
        final FiveAdCustomLayout customLayout = (FiveAdCustomLayout)args.get(0);
        return customLayout.getAdvertiserName();
    }
}
