/*
 * Value function that returns the downloadable URLs of the Advertisement passed as the first
 * argument, without touching the call context.
 */
package app.ads;

import com.vungle.warren.model.Advertisement;

import java.util.ArrayList;

public final class DownloadableUrlsExtractor implements ValueFunction
{
    @Override
    public final Object apply(ArrayList args, final CallContext callContext)
    {
        final Advertisement advertisement = (Advertisement)args.get(0);
        return advertisement.getDownloadableUrls();
    }
}
