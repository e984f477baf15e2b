/*
 * Supplies a value chosen by kind on each get(): new empty containers, shared singletons, a
 * provider-created object, or a random jitter factor.
 */
package app.factories;

import buffers.ByteBufferPool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Supplier;

import output.Sink;

import providers.DefaultProvider;
import providers.Provider;
import providers.ProviderRegistry;

import storage.Cache;
import storage.LinkedStore;
import storage.Pool;

public final class ObjectFactory implements Supplier {
    public final int kind;

    public ObjectFactory(int kind) {
        this.kind = kind;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                // A new pool built with 32000 on every call, unlike kind 1, which returns the one
                // shared pool.
                return new ByteBufferPool(32000);
            case 1:
                return ByteBufferPool.shared;
            case 2:
                return Collections.emptyMap();
            case 3:
                // Double-checked resolution: the provider is loaded once under the registry lock,
                // and the default is registered when loading yields null. create() is still called
                // on every get.
                Provider provider = ProviderRegistry.current;
                if (provider == null) {
                    synchronized (ProviderRegistry.lock) {
                        provider = ProviderRegistry.current;
                        if (provider == null) {
                            provider = ProviderRegistry.load();
                            if (provider == null) {
                                provider = DefaultProvider.INSTANCE;
                                ProviderRegistry.register(provider);
                            }
                        }
                    }
                }
                return provider.create();
            case 4:
                return new IdentityHashMap();
            case 5:
                return new ArrayList();
            case 6:
            // Kinds 6 and 7 behave the same, as do 8 and 9.
            case 7:
                return new LinkedStore();
            case 8:
            case 9:
                return new Cache();
            case 10:
                return new Pool();
            case 11:
                return Sink.INSTANCE;
            default:
                // Kind 12 and above, or any negative kind, returns a Double in [0.8, 1.2). Scaling
                // 1000 by it gives a value from 800 up to just under 1200.
                return ThreadLocalRandom.current().nextDouble(0.8, 1.2);
        }
    }
}
