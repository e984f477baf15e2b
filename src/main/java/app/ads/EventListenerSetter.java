/*
 * Installs the EventListener at index 1 on the RewardedAdEventListenerNotifications at index 0 and
 * returns null, so it works only by side effect. The list needs at least two entries.
 */
package app.ads;

import com.smaato.sdk.rewarded.EventListener;
import com.smaato.sdk.rewarded.viewmodel.RewardedAdEventListenerNotifications;

import java.util.ArrayList;

/**
 * Event Listener setter.
 *
 */
public final class EventListenerSetter implements ValueExtractor {
    @Override
    public final Object create(ArrayList list, CallContext callContext) {
        RewardedAdEventListenerNotifications listenerNotifications = (RewardedAdEventListenerNotifications) list.get(0);
        listenerNotifications.setEventListener((EventListener) list.get(1));
        return null;
    }
}
