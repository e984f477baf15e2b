/*
 * Returns the end-card redirect URL held by the AdParams at index 0 of the argument list; the call
 * context is not used.
 */
package app.ads;

import java.util.ArrayList;

import net.pubnative.lite.sdk.vpaid.response.AdParams;

/**
 * Url extractor.
 *
 */
public final class EndCardRedirectUrlExtractor implements ValueExtractor {
    @Override
    public final Object create(ArrayList list, CallContext callContext) {
        AdParams adParams = (AdParams) list.get(0);
        return adParams.getEndCardRedirectUrl();
    }
}
