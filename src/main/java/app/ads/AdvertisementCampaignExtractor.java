/*
 * Returns the campaign of the Advertisement passed as the first argument; the Arguments parameter
 * is ignored.
 */
package app.ads;

import com.vungle.warren.model.Advertisement;

import java.util.ArrayList;

public final class AdvertisementCampaignExtractor implements ValueExtractor2 {
    @Override
    public final Object invoke(ArrayList args, Arguments arguments) { return ((Advertisement) args.get(0)).getCampaign(); }
}
