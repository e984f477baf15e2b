/*
 * Returns the campaign of the AdPayload.AdUnit given as the first argument and ignores the
 * Arguments parameter.
 */
package app.ads;

import com.vungle.ads.internal.model.AdPayload;

import java.util.ArrayList;

public final class CampaignExtractor implements ValueExtractor {
    @Override
    public Object call(ArrayList args, Arguments arguments) {
        return ((AdPayload.AdUnit) args.get(0)).getCampaign();
    }
}
