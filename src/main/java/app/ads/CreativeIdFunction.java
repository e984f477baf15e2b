/*
 * Returns the creative ID of the CampaignEx given as the first argument of a bridged call.
 */
package app.ads;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.ArrayList;

public final class CreativeIdFunction implements ValueExtractor {
   @Override
   public final Object invoke(ArrayList args, Arguments arguments) {
      return ((CampaignEx)args.get(0)).getCreativeId();
   }
}
