/*
 * Returns the companion ads of the VAST Creative at index 0 of the argument list; the call context
 * is not used.
 */
package app.ads;

import java.util.ArrayList;

import net.pubnative.lite.sdk.vpaid.models.vast.Creative;

/**
 * Companion ad extractor.
 *
 */
public final class CompanionAdsExtractor implements ValueExtractor {
    @Override
    public final Object create(ArrayList list, CallContext callContext) {
        Creative creative = (Creative) list.get(0);
        return creative.getCompanionAds();
    }
}
