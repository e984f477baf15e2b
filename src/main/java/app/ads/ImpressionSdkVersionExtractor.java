/*
 * Returns the rendering SDK version recorded in the ImpressionData at index 0 of the argument
 * list; the call context is not used.
 */
package app.ads;

import com.fyber.fairbid.ads.ImpressionData;

import java.util.ArrayList;

/**
 * Rendering Sdk Version extractor.
 *
 */
public final class ImpressionSdkVersionExtractor implements ValueExtractor {
    @Override
    public final Object create(ArrayList list, CallContext callContext) {
        ImpressionData impressionData = (ImpressionData) list.get(0);
        return impressionData.getRenderingSdkVersion();
    }
}
