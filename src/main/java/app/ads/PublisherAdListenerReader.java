/*
 * Returns the ad listener currently set on the PublisherAdView that DebugLog.getArgument takes
 * from the first argument.
 */
package app.ads;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.util.ArrayList;

public final class PublisherAdListenerReader implements ValueFunction {

   @Override
   public final Object resolve(ArrayList arguments, CallContext context) {
      return ((PublisherAdView) DebugLog.getArgument(arguments, 0, PublisherAdView.class)).getAdListener();
   }
}
