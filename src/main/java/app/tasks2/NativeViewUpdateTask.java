/*
 * Pushes a JSON view hierarchy to registered web views whose key is among the given session ids
 * and whose state is not newer than this task's timestamp, then hands the string to the base
 * callback. Kind 0 always sends the payload and marks each view's status 3 once. Any other kind
 * first compares the payload with the holder's lastState, sends nothing when it is unchanged, and
 * marks status 2.
 */
package app.tasks2;

import android.text.TextUtils;

import calls.CallFactory;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

import json.JsonUtils;

import org.json.JSONObject;

import sessions.RegisteredView;

import views.ViewState;

import webview.NativeBridge;
import webview.ViewRegistry;

public final class NativeViewUpdateTask extends ResultTask {
    public final int kind;
    public final JSONObject payload;
    public final HashSet sessionIds;
    public final long timestamp;

    public NativeViewUpdateTask(CallFactory callback, HashSet ids, JSONObject payload, long timestamp, int kind) {
        super(callback);
        this.kind = kind;
        // Copied, so later changes to the caller's set do not alter which views this task targets.
        this.sessionIds = new HashSet(ids);
        this.payload = payload;
        this.timestamp = timestamp;
    }

    @Override
    public final void deliverResult(String result) {
        switch (this.kind) {
            case 0:
                ViewRegistry viewRegistry = ViewRegistry.instance;
                if (viewRegistry != null) {
                    Iterator it = Collections.unmodifiableCollection(viewRegistry.views).iterator();
                    while (it.hasNext()) {
                        RegisteredView registeredView = (RegisteredView) it.next();
                        if (this.sessionIds.contains(registeredView.key)) {
                            ViewState viewState = registeredView.viewState;
                            // Example: a task stamped 100 skips a view whose state is stamped 120,
                            // but updates one stamped 100 or 90.
                            if (this.timestamp >= viewState.timestamp) {
                                // A view already at status 3 is not sent the hierarchy again.
                                if (viewState.status != 3) {
                                    viewState.status = 3;
                                    NativeBridge.instance.invoke(viewState.getWebView(), "setNativeViewHierarchy", new Object[]{result, viewState.sessionId});
                                }
                            }
                        }
                    }
                }
                // The callback is notified even when the registry is null or no view matched.
                super.deliverResult(result);
                return;
            default:
                // A null or empty result, as returned for an unchanged payload, skips the views
                // but is still passed to the callback.
                if (!TextUtils.isEmpty(result)) {
                    ViewRegistry viewRegistry2 = ViewRegistry.instance;
                    if (viewRegistry2 != null) {
                        Iterator it = Collections.unmodifiableCollection(viewRegistry2.views).iterator();
                        while (it.hasNext()) {
                            RegisteredView registeredView = (RegisteredView) it.next();
                            if (this.sessionIds.contains(registeredView.key)) {
                                ViewState viewState = registeredView.viewState;
                                if (this.timestamp >= viewState.timestamp) {
                                    // Unlike kind 0, status is overwritten and the hierarchy is
                                    // sent on every matching update.
                                    viewState.status = 2;
                                    NativeBridge.instance.invoke(viewState.getWebView(), "setNativeViewHierarchy", new Object[]{result, viewState.sessionId});
                                }
                            }
                        }
                    }
                }
                super.deliverResult(result);
                return;
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        String str = (String) result;
        switch (this.kind) {
            case 0:
                deliverResult(str);
                return;
            default:
                deliverResult(str);
                return;
        }
    }

    @Override
    public final Object doInBackground(Object[] objects) {
        switch (this.kind) {
            case 0:
                return this.payload.toString();
            default:
                CallFactory callFactory = this.holder;
                JSONObject lastState = (JSONObject) callFactory.lastState;
                // Nothing to send when the state is unchanged.
                if (JsonUtils.isSame(this.payload, lastState)) {
                    return null;
                }
                // Stored before the result is delivered, so the next task on this holder compares
                // against this payload.
                callFactory.lastState = this.payload;
                return this.payload.toString();
        }
    }
}
