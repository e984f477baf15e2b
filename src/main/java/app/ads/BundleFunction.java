package app.ads;

import com.explorestack.protobuf.adcom.Ad;

import java.util.ArrayList;

public final class BundleFunction
    implements ValueFunction
{
    @Override
    public final Object apply(ArrayList paramArrayList, CallContext paramCallContext)
    {
        return ((Ad)paramArrayList.get(0)).getBundle((Integer)paramArrayList.get(1));
    }
}
