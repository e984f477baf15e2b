/*
 * Value function that fetches argument 0 through DebugLog.getArgument, typed as an app-open load
 * callback, and returns a new AppOpenAdHolder wrapping it.
 */
package app.ads;

import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.ArrayList;

public final class AppOpenAdLoaderFactory implements ValueFunction
{
    @Override
    public final Object apply(ArrayList args, final CallContext callContext)
    {
        final AppOpenAd.AppOpenAdLoadCallback callback = (AppOpenAd.AppOpenAdLoadCallback)DebugLog.getArgument(args, 0, AppOpenAd.AppOpenAdLoadCallback.class);
        return new AppOpenAdHolder(callback);
    }
}
