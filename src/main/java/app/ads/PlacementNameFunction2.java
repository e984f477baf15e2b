package app.ads;

import com.tapjoy.TJPlacement;

import java.util.ArrayList;

public final class PlacementNameFunction2
    implements ValueFunction
{

    @Override
    public final Object apply( ArrayList arraylist, CallContext calleniumcontext )
    {
        return ((TJPlacement)arraylist.get(0)).getName();
    }
}
