/*
 * Script function that fetches argument 0 through DebugLog.getArgument, passing
 * NativeAdView.class, and returns that ad view's body view.
 */
package app.ads;

import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;

public final class BodyViewFunction implements ValueFunction
{
    @Override
    public final Object apply(ArrayList args, CallContext callContext)
    {
        return ((NativeAdView)DebugLog.getArgument(args, 0, NativeAdView.class)).getBodyView();
    }
}
