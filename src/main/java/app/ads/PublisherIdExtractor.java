/*
 * Returns the global Smaato publisher id and ignores both arguments.
 */
package app.ads;

import com.smaato.sdk.core.SmaatoSdk;

import java.util.ArrayList;

public final class PublisherIdExtractor implements ValueExtractor {
    @Override
    public Object call(ArrayList args, Arguments arguments) {
        return SmaatoSdk.getPublisherId();
    }
}
