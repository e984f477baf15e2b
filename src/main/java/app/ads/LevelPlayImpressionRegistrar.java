/*
 * Registers the first argument as a LevelPlay impression data listener and acts only for that side
 * effect.
 */
package app.ads;

import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener;

import java.util.ArrayList;

public final class LevelPlayImpressionRegistrar implements ValueExtractor {
    @Override
    public final Object extract(ArrayList args, Arguments arguments) {
        LevelPlay.addImpressionDataListener((LevelPlayImpressionDataListener) args.get(0));
        // The registration produces nothing, so null is the result.
        return null;
    }
}
