/*
 * Returns the media view of the NativeAppInstallAdView that DebugLog.getArg reads from index 0 of
 * the argument list; the call context is not used.
 */
package app.ads;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import java.util.ArrayList;

/**
 * Media View extractor.
 *
 */
public final class MediaViewExtractor implements ValueExtractor {
    @Override
    public final Object create(ArrayList list, CallContext callContext) {
        NativeAppInstallAdView appInstallAdView = (NativeAppInstallAdView) DebugLog.getArg(list, 0, NativeAppInstallAdView.class);
        return appInstallAdView.getMediaView();
    }
}
