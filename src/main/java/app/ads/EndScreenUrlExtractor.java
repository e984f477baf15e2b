/*
 * Returns the end-screen URL of the CampaignEx at index 0 of the argument list; the call context
 * is not used.
 */
package app.ads;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.ArrayList;

/**
 * Url extractor.
 *
 */
public final class EndScreenUrlExtractor implements ValueExtractor {
    @Override
    public final Object create(ArrayList list, CallContext callContext) {
        CampaignEx campaignEx = (CampaignEx) list.get(0);
        return campaignEx.getEndScreenUrl();
    }
}
