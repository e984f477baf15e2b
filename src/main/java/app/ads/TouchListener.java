/*
 * Handles a touch in one of two ways chosen by kind. Kind 0 passes the wrapper, view and event to
 * a DeferredTask run in the background and returns false. Any other kind hands the event to
 * TouchArgs.handle, with target cast to TouchArgs, and returns true.
 */
package app.ads;

import android.view.MotionEvent;
import android.view.View;

public final class TouchListener implements TouchHandler {
    public final int kind;
    public final Object target;

    public TouchListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // app.ads.TouchHandler
    public final boolean onTouch(TouchListenerWrapper touchListenerWrapper, View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                EventPoster.runInBackground(new DeferredTask(this, touchListenerWrapper, view, motionEvent, 0));
                return false;
            default:
                TouchArgs.handle((TouchArgs) this.target, motionEvent);
                return true;
        }
    }
}
