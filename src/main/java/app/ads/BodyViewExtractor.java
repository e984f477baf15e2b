/*
 * Returns the body view of the NativeContentAdView that DebugLog.getArg reads from index 0 of the
 * argument list; the call context is not used.
 */
package app.ads;

import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.ArrayList;

/**
 * Body view extractor
 *
 */
public final class BodyViewExtractor implements ValueExtractor {
    @Override
    public final Object create(ArrayList list, CallContext callContext) {
        NativeContentAdView adView = (NativeContentAdView) DebugLog.getArg(list, 0, NativeContentAdView.class);
        return adView.getBodyView();
    }
}
