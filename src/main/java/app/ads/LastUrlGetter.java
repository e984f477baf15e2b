/*
 * Returns the last URL loaded by a TJSplitWebView passed as the first element.
 */
package app.ads;

import com.tapjoy.TJSplitWebView;

import java.util.ArrayList;

public final class LastUrlGetter implements ValueExtractor {

    @Override // app.ads.ValueExtractor
    public final Object apply(ArrayList arrayList, Arguments arguments) {
        return ((TJSplitWebView) arrayList.get(0)).getLastUrl();
    }
}
