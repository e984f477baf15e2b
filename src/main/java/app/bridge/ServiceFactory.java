/*
 * Packs many single-method callbacks into one class whose kind value picks the behaviour of
 * createComponent and then. apply, the Google sign-in factories and the callback hooks ignore
 * kind: they either choose a response wrapper or pass straight to a static helper. createComponent
 * builds components from a lookup container, including a user agent source backed by a lazily
 * created shared VersionRegistry. handle does nothing and get always throws.
 */
package app.bridge;

import android.content.Context;

import com.google.android.gms.internal.firebase_auth_api.v1_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.firestore.FirestoreRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.unity3d.services.ads.token.INativeTokenGeneratorListener;
import com.unity3d.services.ads.token.InMemoryTokenStorage;
import com.unity3d.services.core.webview.bridge.IInvocationCallbackInvoker;
import com.unity3d.services.core.webview.bridge.Invocation;
import com.unity3d.services.core.webview.bridge.SharedInstances;

import concurrent.SharedExecutor;

import credentials.CredentialClient;
import credentials.StoredCredential;

import idtoken.IdTokenCredential;

import inject.ComponentProvider;
import inject.DeferredRegistrar;

import io.flutter.plugins.googlesignin.GoogleSignInPlugin;

import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import mapping.Transformer;

import requests.JsonBody;
import requests.RequestBody;
import requests.RequestInfo;

import responses.ResponseCompat;

import supply.ValueSupplier;

import useragent.UserAgentSource;
import useragent.VersionEntry;
import useragent.VersionRegistry;

import v4.AuthClient;

import widget.ValueMapper;

public final class ServiceFactory implements DeferredRegistrar, DebugLog, INativeTokenGeneratorListener, IInvocationCallbackInvoker, ValueMapper, Continuation, GoogleSignInPlugin.CredentialManagerFactory, GoogleSignInPlugin.AuthorizationClientFactory, GoogleSignInPlugin.GoogleIdCredentialConverter, Transformer, ValueSupplier {
    /**
     * Set at construction and read only by createComponent and then.
     */
    public final int kind;

    public ServiceFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object obj) {
        RequestInfo req = (RequestInfo) obj;
        RequestBody body = req.body;
        // Without a body the request's own flag decides which response type is used.
        if (body != null ? body instanceof JsonBody : req.compatMode) {
            return new ResponseCompat(req);
        }
        return new v1_2(req);
    }

    @Override
    public void handle(ComponentProvider provider) {}

    @Override
    public Object createComponent(ComponentLookup container) {
        // Kinds 1 to 3 return executors held by ExecutorsRegistrar, 4 the shared executor, 5 and 8
        // to 10 registrar helpers, and 20 a user agent source. Every other kind, including 0, 6, 7
        // and 11 to 19, falls to the Firestore registrar.
        switch (this.kind) {
            case 1:
                return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
            case 2:
                return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
            case 3:
                return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
            case 4:
                {
                    // Reading the field makes sure the registrar is initialized.
                    LazyValue background = ExecutorsRegistrar.a;
                    return SharedExecutor.INSTANCE;
                }
            case 5:
                return FirebaseInstallationsRegistrar.a(container);
            case 8:
                return TransportRegistrar.c(container);
            case 9:
                return TransportRegistrar.b(container);
            case 10:
                return TransportRegistrar.a(container);
            case 20:
                {
                    // Gathers every VersionEntry registered in the container as a set.
                    Set versions = container.setOf(ComponentKey.of(VersionEntry.class));
                    VersionRegistry registry = VersionRegistry.instance;
                    // Double-checked creation: the second read inside the class lock stops two
                    // threads that both saw null from each installing their own registry.
                    if (registry == null) {
                        synchronized (VersionRegistry.class) {
                            registry = VersionRegistry.instance;
                            if (registry == null) {
                                registry = new VersionRegistry(0);
                                VersionRegistry.instance = registry;
                            }
                        }
                    }
                    return new UserAgentSource(versions, registry);
                }
            default:
                return FirestoreRegistrar.a(container);
        }
    }

    @Override
    public AuthClient create_2(Context context) {
        return GoogleSignInPlugin.a(context);
    }

    @Override
    public IdTokenCredential createFrom(StoredCredential credential) {
        return GoogleSignInPlugin.c(credential);
    }

    @Override
    public Object get() {
        // Any call fails, so this class never supplies a value here.
        throw new IllegalStateException();
    }

    @Override
    public void invokeCallback(Invocation invocation) {
        SharedInstances.a(invocation);
    }

    @Override
    public void onReady(String clientID) {
        InMemoryTokenStorage.a(clientID);
    }

    @Override
    public Object then(Task task) {
        int result;
        // The task is not inspected: kind 12 yields 403 and every other kind yields -1, returned
        // as a boxed Integer.
        switch (this.kind) {
            case 12:
                result = 403;
                break;
            default:
                result = -1;
                break;
        }
        return result;
    }

    @Override
    public CredentialClient create(Context context) {
        return GoogleSignInPlugin.b(context);
    }
}
