/*
 * Returns the app ID of the AppNode passed as the first argument of a bridged call.
 */
package app.ads;

import com.vungle.ads.internal.model.AppNode;

import java.util.ArrayList;

public final class AppIdFunction implements ValueExtractor {
   @Override
   public final Object invoke(ArrayList args, Arguments arguments) {
      return ((AppNode)args.get(0)).getAppId();
   }
}
