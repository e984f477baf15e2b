package app.ads;

import com.five_corp.ad.FiveAdInterface;
import com.five_corp.ad.FiveAdLoadListener;

import java.util.ArrayList;

/**
 * Installs argument 1 as the load listener of the ad in argument 0 and returns null, so callers
 * receive no value.
 */
public final class LoadListenerBinder implements ValueFunction
{
    @Override
    public final Object apply(ArrayList args, final CallContext callContext)
    {
        final FiveAdInterface ad = (FiveAdInterface)args.get(0);
        ad.setLoadListener((FiveAdLoadListener)args.get(1));
        return null;
    }
}
