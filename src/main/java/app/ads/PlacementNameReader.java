/*
 * Returns the placement name of the TJPlacementData given as the first argument; any other type
 * throws ClassCastException.
 */
package app.ads;

import com.tapjoy.TJPlacementData;

import java.util.ArrayList;

public final class PlacementNameReader implements ValueFunction {

   @Override
   public final Object resolve(ArrayList arguments, CallContext context) {
      return ((TJPlacementData) arguments.get(0)).getPlacementName();
   }
}
