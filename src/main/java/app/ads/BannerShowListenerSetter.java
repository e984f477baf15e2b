/*
 * Sets a show listener on a banner: the first list element is the Banner and the second is the
 * listener to attach.
 */
package app.ads;

import com.moloco.sdk.publisher.Banner;
import com.moloco.sdk.publisher.BannerAdShowListener;

import java.util.ArrayList;

public final class BannerShowListenerSetter implements ValueExtractor {

    @Override // app.ads.ValueExtractor
    public final Object apply(ArrayList arrayList, Arguments arguments) {
        ((Banner) arrayList.get(0)).setAdShowListener((BannerAdShowListener) arrayList.get(1));
        // Always returns null, because the setter produces no value.
        return null;
    }
}
