/*
 * Returns the price point of the ApsAd given as the first argument of a bridged call.
 */
package app.ads;

import com.amazon.aps.ads.ApsAd;

import java.util.ArrayList;

public final class PricePointFunction implements ValueExtractor {
   @Override
   public final Object invoke(ArrayList args, Arguments arguments) {
      return ((ApsAd)args.get(0)).getPricePoint();
   }
}
