/*
 * Attaches a video content listener, given as the second element, to an
 * InneractiveContentController, given as the first. It returns nothing.
 */
package app.ads;

import com.fyber.inneractive.sdk.external.InneractiveContentController;
import com.fyber.inneractive.sdk.external.VideoContentListener;

import java.util.ArrayList;

public final class EventsListenerSetter implements ValueExtractor {

    @Override // app.ads.ValueExtractor
    public final Object apply(ArrayList arrayList, Arguments arguments) {
        ((InneractiveContentController) arrayList.get(0)).setEventsListener((VideoContentListener) arrayList.get(1));
        // Returns null because the call only has a side effect.
        return null;
    }
}
