/*
 * Holds a component provider that may be set later. get() forwards to the current delegate.
 * notifyWhenReady hands a listener the delegate at once or, while the delegate is still the
 * NO_OP_PROVIDER sentinel, chains the listener onto handler under the object's lock.
 */
package app.bridge;

import inject.ComponentProvider;
import inject.DeferredRegistrar;

public final class DeferredComponent implements ComponentProvider {

    public static final ServiceFactory DEFAULT_FACTORY = new ServiceFactory(0);
    public static final SocialCredential NO_OP_PROVIDER = new SocialCredential(1);
    public volatile ComponentProvider delegate;
    public DeferredRegistrar handler;

    public DeferredComponent(ServiceFactory handler, ComponentProvider delegate) {
        this.handler = handler;
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        return this.delegate.get();
    }

    // Hands the provider to the listener now, or chains the listener until a real provider is set.
    public final void notifyWhenReady(DeferredRegistrar listener) {
        ComponentProvider provider = this.delegate;
        if (provider != NO_OP_PROVIDER) {
            listener.handle(provider);
            return;
        }
        ComponentProvider provider2 = null;
        synchronized (this) {
            // The delegate is read again under the lock because it may have been replaced since
            // the unlocked read. Either way, the listener is called only after the lock is
            // released.
            ComponentProvider componentProvider = this.delegate;
            if (componentProvider == NO_OP_PROVIDER) {
                this.handler = new CompositeHandler(0, this.handler, listener);
            } else {
                provider2 = componentProvider;
            }
        }
        if (provider2 != null) {
            listener.handle(provider2);
        }
    }
}
