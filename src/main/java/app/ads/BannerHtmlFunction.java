/*
 * Script function that casts argument 0 to a campaign and returns its banner HTML, ignoring the
 * call context.
 */
package app.ads;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.ArrayList;

public final class BannerHtmlFunction
    implements ValueFunction
{

    @Override
    public final Object apply( ArrayList args, CallContext callContext )
    {
        return ((CampaignEx)args.get(0)).getBannerHtml();
    }
}
