/*
 * Returns the staticResources field of the VastScenarioResourceData passed as the first argument,
 * without calling any method on it.
 */
package app.ads;

import com.smaato.sdk.video.vast.model.VastScenarioResourceData;

import java.util.ArrayList;

public final class StaticResourceExtractor implements ValueExtractor2 {
    @Override
    public final Object invoke(ArrayList args, Arguments arguments) { return ((VastScenarioResourceData) args.get(0)).staticResources; }
}
