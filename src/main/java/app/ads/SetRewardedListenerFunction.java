/*
 * Installs the RewardedListener given as the first argument as the global rewarded-ad listener and
 * returns null, since the call has no result.
 */
package app.ads;

import com.fyber.fairbid.ads.Rewarded;
import com.fyber.fairbid.ads.rewarded.RewardedListener;

import java.util.ArrayList;

public final class SetRewardedListenerFunction implements ValueExtractor {
   @Override
   public final Object invoke(ArrayList args, Arguments arguments) {
      Rewarded.setRewardedListener((RewardedListener)args.get(0));
      return null;
   }
}
