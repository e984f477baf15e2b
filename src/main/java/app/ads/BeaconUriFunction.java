package app.ads;

import com.smaato.sdk.video.vast.model.VastBeacon;

import java.util.ArrayList;

public final class BeaconUriFunction
    implements ValueFunction
{

    @Override
    public final Object apply( ArrayList arraylist, CallContext calleniumcontext )
    {
        return ((VastBeacon)arraylist.get(0)).uri;
    }
}
