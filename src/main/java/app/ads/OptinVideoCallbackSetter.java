/*
 * Sets the callback in the second argument on the PresageOptinVideo in the first argument and
 * returns null; both arguments must be present and of those types.
 */
package app.ads;

import io.presage.interstitial.optinvideo.PresageOptinVideo;
import io.presage.interstitial.optinvideo.PresageOptinVideoCallback;

import java.util.ArrayList;

public final class OptinVideoCallbackSetter implements ValueExtractor2 {
    @Override
    public final Object invoke(ArrayList args, Arguments arguments) {
        ((PresageOptinVideo) args.get(0)).setOptinVideoCallback((PresageOptinVideoCallback) args.get(1));
        return null;
    }
}
