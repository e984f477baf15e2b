/*
 * Script function that calls getBundle on the Ad in argument 0, with argument 1 unboxed from
 * Integer.
 */
package app.ads;

import com.explorestack.protobuf.adcom.Ad;

import java.util.ArrayList;

public final class BundleFunction
    implements ValueFunction
{
    @Override
    public final Object apply(ArrayList args, CallContext callContext)
    {
        // A null second argument throws NullPointerException when it is unboxed to int.
        return ((Ad)args.get(0)).getBundle((Integer)args.get(1));
    }
}
