/*
 * Reads the app ID field from the FairBid ads configuration held first in args.
 */
package app.ads;

import com.fyber.FairBid;

import java.util.ArrayList;

public final class FairBidAppIdExtractor implements ValueExtractor {
    @Override
    public final Object extract(ArrayList args, Arguments arguments) {
        return ((FairBid.AdsConfig) args.get(0)).appId;
    }
}
