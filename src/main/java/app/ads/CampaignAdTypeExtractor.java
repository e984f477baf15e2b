/*
 * Reads the ad type from the CampaignEx at index 0 of the argument list; the call context is not
 * used.
 */
package app.ads;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.ArrayList;

/**
 * Type extractor.
 *
 */
public final class CampaignAdTypeExtractor implements ValueExtractor {
    @Override
    public final Object create(ArrayList list, CallContext callContext) {
        CampaignEx campaign = (CampaignEx) list.get(0);
        return campaign.getAdType();
    }
}
