/*
 * Value function that reads the resourceData field of the Smaato VastCompanionScenario given as
 * the first argument.
 */
package app.ads;

import com.smaato.sdk.video.vast.model.VastCompanionScenario;

import java.util.ArrayList;

public final class ResourceDataExtractor implements ValueFunction {
    @Override
    public final Object extract(ArrayList args, CallContext context) {
        VastCompanionScenario scenario = (VastCompanionScenario) args.get(0);
        return scenario.resourceData;
    }
}
