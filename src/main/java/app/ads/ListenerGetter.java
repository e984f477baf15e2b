/*
 * Returns the listener currently set on a Tapjoy TJPlacement (first element).
 */
package app.ads;

import com.tapjoy.TJPlacement;

import java.util.ArrayList;

public final class ListenerGetter implements ValueExtractor {

    @Override // app.ads.ValueExtractor
    public final Object apply(ArrayList arrayList, Arguments arguments) {
        return ((TJPlacement) arrayList.get(0)).getListener();
    }
}
