/*
 * Returns the placement name of the IronSourceBannerLayout given as the first argument of a
 * bridged call.
 */
package app.ads;

import com.ironsource.mediationsdk.IronSourceBannerLayout;

import java.util.ArrayList;

public final class PlacementNameFunction implements ValueExtractor {
   @Override
   public final Object invoke(ArrayList args, Arguments arguments) {
      return ((IronSourceBannerLayout)args.get(0)).getPlacementName();
   }
}
