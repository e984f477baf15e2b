/*
 * Script function that casts argument 0 to a fullscreen video content controller and returns its
 * events listener; the call context is ignored.
 */
package app.ads;

import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController;

import java.util.ArrayList;

public final class EventsListenerFunction
    implements ValueFunction
{

    @Override
    public final Object apply( ArrayList args, CallContext callContext )
    {
        return ((InneractiveFullscreenVideoContentController)args.get(0)).getEventsListener();
    }
}
