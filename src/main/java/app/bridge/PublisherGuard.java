/*
 * Gates a wrapped event publisher: an event is forwarded only when its type is in the allowed set,
 * and any other event throws UndeclaredEventException without reaching the delegate.
 */
package app.bridge;

import events.Event;
import events.EventPublisher;

import java.util.Set;

public final class PublisherGuard implements EventPublisher {
    public final Set allowedEvents;
    public final EventPublisher delegate;

    public PublisherGuard(Set set, EventPublisher delegate) {
        this.allowedEvents = set;
        this.delegate = delegate;
    }

    @Override
    public final void publish(Event event) {
        if (this.allowedEvents.contains(event.getType())) {
            this.delegate.publish(event);
        } else {
            throw new UndeclaredEventException("Attempting to publish an undeclared event " + event + ".", 0);
        }
    }
}
