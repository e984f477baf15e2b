/*
 * Script-callable function returning the rendering SDK reported by the FairBid ImpressionData
 * passed as its first argument.
 */
package app.ads;

import com.fyber.fairbid.ads.ImpressionData;

import java.util.ArrayList;

public final class ImpressionRenderingBridge implements ValueFunction {
    @Override
    public final Object invoke(ArrayList arrayList, CallContext callContext) {
        ImpressionData impressionData = (ImpressionData) arrayList.get(0);
        return impressionData.getRenderingSdk();
    }
}
