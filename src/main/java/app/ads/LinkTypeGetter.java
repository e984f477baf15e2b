/*
 * Returns the link type of a Mintegral CampaignEx passed as the first list element.
 */
package app.ads;

import com.mintegral.msdk.base.entity.CampaignEx;

import java.util.ArrayList;

public final class LinkTypeGetter implements ValueExtractor {

    @Override // app.ads.ValueExtractor
    public final Object apply(ArrayList arrayList, Arguments arguments) {
        return ((CampaignEx) arrayList.get(0)).getLinkType();
    }
}
