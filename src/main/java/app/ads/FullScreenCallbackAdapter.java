/*
 * Subclasses the Google Mobile Ads full-screen callback and keeps another such callback, which
 * getCallback hands back through the JsProxy interface.
 */
package app.ads;

import com.google.android.gms.ads.FullScreenContentCallback;

public final class FullScreenCallbackAdapter extends FullScreenContentCallback implements JsProxy {

    public final FullScreenContentCallback callback;

    public FullScreenCallbackAdapter(FullScreenContentCallback fullScreenContentCallback) {
        callback = fullScreenContentCallback;
    }

    @Override // app.ads.JsProxy
    public final Object getCallback() {
        return callback;
    }
}
