package app.ads;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.ArrayList;

public final class BannerHtmlFunction
    implements ValueFunction
{

    @Override
    public final Object apply( ArrayList arraylist, CallContext calleniumcontext )
    {
        return ((CampaignEx)arraylist.get(0)).getBannerHtml();
    }
}
