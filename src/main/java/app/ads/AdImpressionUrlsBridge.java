/*
 * Script-callable function that casts its first argument to a Smaato AdResponse and returns its
 * impression tracking URLs.
 */
package app.ads;

import com.smaato.sdk.core.mvvm.model.AdResponse;

import java.util.ArrayList;

public final class AdImpressionUrlsBridge implements ValueFunction {
    @Override
    public final Object invoke(ArrayList arrayList, CallContext callContext) {
        AdResponse adResponse = (AdResponse) arrayList.get(0);
        return adResponse.getImpressionTrackingUrls();
    }
}
