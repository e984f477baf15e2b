/*
 * Value function that reads its first argument as an ImpressionData and returns that impression's
 * advertiser domain; the call context is not read.
 */
package app.ads;

import com.fyber.inneractive.sdk.external.ImpressionData;

import java.util.ArrayList;

public final class AdvertiserDomainExtractor implements ValueFunction
{
    @Override
    public final Object apply(ArrayList args, final CallContext callContext)
    {
        final ImpressionData impressionData = (ImpressionData)args.get(0);
        return impressionData.getAdvertiserDomain();
    }
}
