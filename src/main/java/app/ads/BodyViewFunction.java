package app.ads;

import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;

public final class BodyViewFunction implements ValueFunction
{
    @Override
    public final Object apply(ArrayList paramArrayList, CallContext paramCallContext)
    {
        return ((NativeAdView)DebugLog.getArgument(paramArrayList, 0, NativeAdView.class)).getBodyView();
    }
}
