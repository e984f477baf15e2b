/*
 * Returns the adm field of the Ad.Display message at index 0 of the argument list.
 */
package app.ads;

import com.explorestack.protobuf.adcom.Ad;

import java.util.ArrayList;

/**
 * Ad extractor.
 *
 */
public final class DisplayAdmExtractor implements ValueExtractor {
    @Override
    public final Object create(ArrayList list, CallContext callContext) {
        Ad.Display adm = (Ad.Display) list.get(0);
        return adm.getAdm();
    }
}
