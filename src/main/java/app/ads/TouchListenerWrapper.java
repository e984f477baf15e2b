/*
 * Wraps a View.OnTouchListener so that each touch event goes first to a TouchArgs handler and then
 * to the wrapped listener, whose answer decides whether the event is consumed.
 */
package app.ads;

import android.view.MotionEvent;
import android.view.View;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class TouchListenerWrapper extends ValueWrapper implements View.OnTouchListener {
    public static final String TAG = StringFog.decrypt("", "");
    public final TouchArgs handler;

    public TouchListenerWrapper(View.OnTouchListener listener, TouchArgs handler) {
        super(listener);
        this.handler = handler;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        try {
            // Anything the handler throws is logged and swallowed, so a failing handler never
            // stops the wrapped listener from receiving the event.
            handler.handleTouch(this, view, event);
        } catch (Throwable t) {
            Utils.logError(TAG, StringFog.decrypt("",
                    ""), t, false);
        }
        // With no wrapped listener, this returns false and leaves the event unconsumed.
        return value != null && ((View.OnTouchListener) value).onTouch(view, event);
    }
}
