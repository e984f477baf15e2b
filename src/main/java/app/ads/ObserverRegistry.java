/*
 * Lazily created process-wide registry of RegistryListener objects. addListener appends under the
 * instance lock, then outside it posts a PostedEvent with flag 1 for the shared callback and
 * submits an ActionTask for the new listener. removeListener posts a flag-0 event only when the
 * active list becomes empty.
 */
package app.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

public final class ObserverRegistry {

    public static ObserverRegistry instance;

    public final ArrayList items = new ArrayList();
    public final ArrayList activeListeners = new ArrayList();
    public final ArrayList queue = new ArrayList();
    public final RegistryCallback callback = new RegistryCallback(this);

    /**
     * The static lock ensures that concurrent first calls create only one instance.
     */
    public static synchronized ObserverRegistry getInstance() {
        if (instance == null) {
            instance = new ObserverRegistry();
        }
        return instance;
    }

    public final void addListener(RegistryListener listener) {
        synchronized (this) {
            this.activeListeners.add(listener);
        }
        // The flag-1 event is posted on every add, even when listeners were already registered.
        EventDispatcher2 e = EventDispatcher2.getInstance();
        RegistryCallback registryCallback = this.callback;
        EventPoster.post(new PostedEvent(e, registryCallback, 1));
        EventPoster.submit(new ActionTask(2, this, listener));
    }

    public final void removeListener(RegistryListener listener) {
        synchronized (this) {
            // ArrayList.remove drops only the first equal entry, so a listener added twice needs
            // two removals.
            this.activeListeners.remove(listener);
            // Removing from an already empty list also posts the flag-0 event again.
            if (this.activeListeners.size() == 0) {
                EventDispatcher2 e = EventDispatcher2.getInstance();
                RegistryCallback registryCallback = this.callback;
                EventPoster.post(new PostedEvent(e, registryCallback, 0));
            }
        }
    }

    static {
        StringFog.decrypt("", "");
    }
}
