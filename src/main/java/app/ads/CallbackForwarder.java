/*
 * Handles each view-ready event by posting a PlayerEventTask of kind 3 that carries this
 * forwarder, the wrapper and the view.
 */
package app.ads;

import android.view.View;

public final class CallbackForwarder implements ClickCallback {
    public final ClickCallback delegate;

    public CallbackForwarder(ClickCallback delegate) {
        this.delegate = delegate;
    }

    @Override  // app.ads.ClickCallback
    public final void onViewReady(ClickListenerWrapper wrapper, View v) {
        EventPoster.post(new PlayerEventTask(this, wrapper, v, 3));
    }
}
