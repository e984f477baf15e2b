/*
 * Holds four untyped slots and an integer kind; run casts the slots to the types that kind
 * expects. The actions are: forward a touch, invoke an expression node with this task pushed on a
 * list, wrap touch listeners across a view tree, or register an ad request after network-version
 * checks. The remaining two forward a close event to a tracking listener or store a view session.
 * onError gives failures of the ad-request case their own handling and defers every other kind to
 * Task. Callers must fill the slots with the types the chosen kind casts to.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** Runs one of several deferred actions, selected by {@code kind}. */
public final class DeferredTask extends Task {
    /**
     * Picks the branch in run and onError: values 0 to 4 have their own cases, and any other value
     * runs the view-session branch.
     */
    public final int kind;
    public final Object one;
    public final Object two;
    public final Object three;
    public final Object four;

    /**
     * Stores the slots in argument order.
     */
    public DeferredTask(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.one = obj;
        this.two = obj2;
        this.three = obj3;
        this.four = obj4;
        this.kind = i;
    }

    /**
     * Rotates the arguments: the fourth goes to one and the first three go to two, three and four.
     * TrackingForwarder.sendClose calls it with kind 4, so (tracker, params, webView, view)
     * becomes one=view, two=tracker, three=params, four=webView, which matches what case 4 casts.
     * The boolean only selects this overload.
     */
    public DeferredTask(Object obj, Object obj2, Object obj3, Object obj4, int i, boolean flag) {
        this.one = obj4;
        this.two = obj;
        this.three = obj2;
        this.four = obj3;
        this.kind = i;
    }

    @Override
    public final void run() throws JSONException {
        switch (this.kind) {
            case 0:
                ((TouchObserver) ((TouchListener) this.one).owner).onTouch((TouchListenerWrapper) this.two, (View) this.three, (MotionEvent) this.four);
                return;
            case 1:
                List list = (List) this.two;
                // The list works as a stack: this task sits at index 0 while invoke runs and is
                // removed afterwards.
                list.add(0, this);
                ((ExpressionNode) this.three).invoke((Context2) this.four, (ExecutionContext) this.one, list);
                list.remove(0);
                return;
            case 2:
                TouchSource touchSource = (TouchSource) this.one;
                ViewGroup viewGroup = (ViewGroup) this.two;
                TouchListener touchListener = (TouchListener) this.three;
                LayoutChangeListener layoutListener = (LayoutChangeListener) this.four;
                View.OnTouchListener onTouchListener = ViewListeners.getTouchListener(viewGroup);
                // A view that already has a TouchListenerWrapper is left alone, so running this
                // branch again does not wrap a wrapper.
                if (!(onTouchListener instanceof TouchListenerWrapper)) {
                    viewGroup.setOnTouchListener(new TouchListenerWrapper(onTouchListener, touchListener));
                }
                int childCount = viewGroup.getChildCount();
                // Leaf children get the same touch listener. Each child group gets its own task,
                // posted to the main looper with a new TouchListener, so a deep tree is wrapped
                // one level per later loop turn.
                for (int i = 0; i < childCount; i++) {
                    View childAt = viewGroup.getChildAt(i);
                    if (childAt instanceof ViewGroup) {
                        ViewGroup viewGroup2 = (ViewGroup) childAt;
                        new Handler(Looper.getMainLooper()).post(new DeferredTask(touchSource, viewGroup2, new TouchListener(touchSource, 1), layoutListener, 2));
                    } else {
                        View.OnTouchListener onTouchListener2 = ViewListeners.getTouchListener(childAt);
                        if (!(onTouchListener2 instanceof TouchListenerWrapper)) {
                            childAt.setOnTouchListener(new TouchListenerWrapper(onTouchListener2, touchListener));
                        }
                    }
                }
                // Removing before adding keeps the layout listener registered once, even when this
                // branch runs repeatedly for the same group.
                viewGroup.removeOnLayoutChangeListener(layoutListener);
                viewGroup.addOnLayoutChangeListener(layoutListener);
                return;
            case 3:
                EventManager manager = (EventManager) this.one;
                AdRequest adRequest = (AdRequest) this.two;
                String str = (String) this.three;
                // The event is flagged while the request is checked; both normal returns below
                // remove the flag again.
                JSONObject event = EventManager.createEvent(manager, adRequest);
                event.put(StringFog.decrypt("", ""), true);
                HashMap<String, JSONObject> hashMap;
                // Only the map reference is read under the manager's lock.
                synchronized (manager) {
                    hashMap = manager.eventsById;
                }
                // The event is stored under the request id before any check, so rejected requests
                // are stored too.
                hashMap.put(adRequest.info.id, event);
                String networkVersion = adRequest.network.getNetworkVersion();
                EventListener2 listener = manager.listener;
                // If the network version equals this constant, or the request is a duplicate, the
                // result is an info log and a DEFAULT result (task kind 10) for the listener; the
                // request is not queued.
                if (StringFog.decrypt("", "").equals(networkVersion)) {
                    Logger.info(StringFog.decrypt("", ""), adRequest.info.name + StringFog.decrypt("", ""));
                    if (listener != null) {
                        EventPoster.dispatch(new PlayerEventTask(listener, str, ResultCode.DEFAULT, 10));
                    }
                } else if (manager.isDuplicate(str)) {
                    Logger.info(StringFog.decrypt("", ""), adRequest.info.name + StringFog.decrypt("", ""));
                    if (listener != null) {
                        EventPoster.dispatch(new PlayerEventTask(listener, str, ResultCode.DEFAULT, 10));
                    }
                    // A duplicate also gets an extra flag on its stored event.
                    event.put(StringFog.decrypt("", ""), true);
                } else {
                    SdkConfig config = SdkCore.getInstance();
                    JSONObject settings;
                    synchronized (config) {
                        settings = (JSONObject) config.settings;
                    }
                    // If the settings flag named by keyRetry is true, the version check is
                    // skipped. Otherwise the version fails unless it equals
                    // EventManager.DEFAULT_VALUE, and it fails if it is empty, below minVersion or
                    // above maxVersion. For example, with minVersion 1.0 and maxVersion 2.0,
                    // version 2.5 compares above the maximum and fails, while 1.5 passes.
                    if (!settings.optBoolean(config.keyRetry)) {
                        // The network version must lie within the supported range
                        if (!EventManager.DEFAULT_VALUE.equals(networkVersion)
                                && (TextUtils.isEmpty(networkVersion)
                                || BaseBridge.compareVersions(networkVersion, adRequest.info.minVersion) < 0
                                || BaseBridge.compareVersions(networkVersion, adRequest.info.maxVersion) > 0)) {
                            // Rejected path: mark the event, send a LOW priority result (kind 11),
                            // and report the version together with the text in slot four.
                            event.put(StringFog.decrypt("", ""), false);
                            if (listener != null) {
                                EventPoster.dispatch(new PlayerEventTask(listener, str, EventPriority.LOW, 11));
                            }
                            String reportTag = StringFog.decrypt("", "");
                            StringBuilder builder = new StringBuilder();
                            builder.append((String) this.four);
                            BaseBridge.appendParts("", "", networkVersion, builder);
                            BaseBridge.report(reportTag, BaseBridge.formatMessage("", "", builder), null, true, true, false);
                            boolean isSupported;
                            // The init callback fires only when the network reports itself
                            // supported; that check runs under the request's lock.
                            synchronized (adRequest) {
                                isSupported = adRequest.network.isSupported();
                            }
                            if (isSupported) {
                                InitCallback callback;
                                synchronized (manager) {
                                    callback = manager.callback;
                                }
                                callback.adQualitySdkInitFailed(ISAdQualityInitError.AD_NETWORK_VERSION_NOT_SUPPORTED_YET,
                                        BaseBridge.formatMessage("", "",
                                                new StringBuilder().append(adRequest.info.name)
                                                        .append(StringFog.decrypt("", ""))
                                                        .append(adRequest.network.getNetworkVersion())));
                            }
                            event.remove(StringFog.decrypt("", ""));
                            return;
                        }
                    }
                    // Accepted path: a ControlTask wrapping this task is enqueued and the request
                    // joins the manager's pending list.
                    EventPoster.enqueue(new ControlTask(this, 16));
                    ArrayList<AdRequest> arrayList;
                    synchronized (manager) {
                        arrayList = manager.pendingRequests;
                    }
                    arrayList.add(adRequest);
                }
                event.remove(StringFog.decrypt("", ""));
                return;
            // Forwards a close event; it relies on the slot layout produced by the rotating
            // constructor.
            case 4:
                ((TrackingListener) this.two).trackWebView((JSONObject) this.three, (WebView) this.four, (KeyEvent.Callback) this.one);
                return;
            // Slot one is the registry, two the view JSON, three the source and four the callback.
            default:
                ViewRegistry registry = (ViewRegistry) this.one;
                JSONObject jSONObject = (JSONObject) this.two;
                com.google.android.gms.internal.firebase_auth_api.za_2 source = (com.google.android.gms.internal.firebase_auth_api.za_2) this.three;
                String keyOf = ViewRegistry.keyOf(registry, jSONObject);
                HashMap<String, ViewSession> hashMap2 = registry.views;
                ViewSession session = (ViewSession) hashMap2.get(keyOf);
                // The first time a key is seen, a session is created and stored. A repeated key
                // keeps the same session object but replaces its JSON wrapper and source.
                if (session == null) {
                    session = new ViewSession(jSONObject, source);
                    hashMap2.put(keyOf, session);
                } else {
                    session.wrapper = new JsonWrapper(jSONObject);
                    session.source = source;
                }
                // Set on both paths, so the most recent callback wins.
                session.callback = (ViewCallback) this.four;
                return;
        }
    }

    @Override
    public void onError(Throwable th) {
        switch (this.kind) {
            // A failure still sends a HIGH priority result (kind 11) to the listener, followed by
            // a report carrying the throwable and the request string.
            case 3:
                String str = (String) this.three;
                EventListener2 listener = ((EventManager) this.one).listener;
                if (listener != null) {
                    EventPoster.dispatch(new PlayerEventTask(listener, str, EventPriority.HIGH, 11));
                }
                BaseBridge.report(StringFog.decrypt("", ""), StringFog.decrypt("", "") + str, th, true, true, true);
                return;
            // Other kinds use Task's default error handling.
            default:
                super.onError(th);
                return;
        }
    }
}
