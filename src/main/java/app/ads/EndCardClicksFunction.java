package app.ads;

import java.util.ArrayList;

import net.pubnative.lite.sdk.vpaid.response.AdParams;

public final class EndCardClicksFunction
    implements ValueFunction
{

    @Override
    public final Object apply( ArrayList arraylist, CallContext calleniumcontext )
    {
        return ((AdParams)arraylist.get(0)).getEndCardClicks();
    }
}
