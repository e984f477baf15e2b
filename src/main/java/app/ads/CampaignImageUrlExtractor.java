/*
 * Value function returning the image URL of the CampaignEx given as the first argument; the call
 * context is not used.
 */
package app.ads;

import com.mintegral.msdk.base.entity.CampaignEx;

import java.util.ArrayList;

public final class CampaignImageUrlExtractor implements ValueFunction
{
    @Override
    public final Object apply(ArrayList args, final CallContext callContext)
    {
        final CampaignEx campaignEx = (CampaignEx)args.get(0);
        return campaignEx.getImageUrl();
    }
}
