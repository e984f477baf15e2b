/*
 * Returns the placements handler of the MediationManager given as the first argument of a bridged
 * call.
 */
package app.ads;

import com.fyber.fairbid.mediation.MediationManager;

import java.util.ArrayList;

public final class GetPlacementsHandlerFunction implements ValueExtractor {
   @Override
   public final Object invoke(ArrayList args, Arguments arguments) {
      return ((MediationManager)args.get(0)).getPlacementsHandler();
   }
}
