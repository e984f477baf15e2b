/*
 * Returns the rewards of the InMobi Ad model at index 0 of the argument list; the call context is
 * not used.
 */
package app.ads;

import com.inmobi.media.ads.network.common.model.Ad;

import java.util.ArrayList;

/**
 * Ad getRewards extractor.
 *
 */
public final class RewardsExtractor implements ValueExtractor {
    @Override
    public final Object create(ArrayList list, CallContext callContext) {
        Ad ad = (Ad) list.get(0);
        return ad.getRewards();
    }
}
