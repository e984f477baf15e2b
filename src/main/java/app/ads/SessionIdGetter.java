/*
 * Returns the session id of a Smaato InterstitialAdBase given as the first list element.
 */
package app.ads;

import com.smaato.sdk.interstitial.InterstitialAdBase;

import java.util.ArrayList;

public final class SessionIdGetter implements ValueExtractor {

    @Override // app.ads.ValueExtractor
    public final Object apply(ArrayList arrayList, Arguments arguments) {
        return ((InterstitialAdBase) arrayList.get(0)).getSessionId();
    }
}
