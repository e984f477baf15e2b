/*
 * Runs one of many small jobs, chosen by the integer taskType, on the EventPoster task queue.
 * execute() casts payload to the type each case expects, so a ControlTask must be built with a
 * payload that matches its taskType. Several cases wrap the current task in a new ControlTask and
 * post it (11 to 13, 17 to 18, 24 to 28; initSdk builds a 29 and loadAdUnits a 20), so a later
 * step can still reach the original payload through payload.payload. The largest cases drive
 * start-up: initSdk chains adapter initialisation, initAdNetwork records a network in
 * EventManager, and loadAdUnits builds per-ad-unit execution contexts and routes their events.
 * onError only handles failures of the loadAdUnits type and passes every other type to Task2.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitListener;
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import calls.CallFactory;
import calls.CallSpec;
import callbacks.ResultCallback;
import dispatch.EventQueue;

public final class ControlTask extends Task2 {
    /**
     * Selects the branch in execute() and onError(). Values 0 to 28 have their own cases, and any
     * other value, such as the 29 built by initSdk, goes to the default branch.
     */
    public final int taskType;
    /**
     * Shape depends on taskType: for example an InitContext for 15, a DeferredTask for 16, an
     * InitRequest for 26, or another ControlTask for 12, 18, 28 and the default branch.
     */
    public final Object payload;

    public ControlTask(Object payload, int taskType) {
        this.taskType = taskType;
        this.payload = payload;
    }


    /**
     * Registers one network from an InitContext, but only when its config id is not yet a key in
     * statuses and the manager has an event listener; otherwise nothing happens. It posts
     * INIT_STARTED, stores a fresh config with a false flag under the id, stores the adapter's
     * description as the status, and reports a version mismatch through the init listener when the
     * network needs a newer SDK.
     */
    private void initAdNetwork() {
        EventManager eventManager = ((InitContext) this.payload).eventManager;
        HashMap statuses;
        // Only the read of the map field is done under the manager's lock; the containsKey and put
        // calls below act on that reference after the lock is released.
        synchronized (eventManager) {
            statuses = eventManager.statuses;
        }
        if (!statuses.containsKey(((InitContext) this.payload).networkInstance.config.id)) {
            EventListener2 eventListener2 = ((InitContext) this.payload).eventManager.eventListener;
            if (eventListener2 != null) {
                String networkId = ((InitContext) this.payload).networkInstance.config.id;
                EventPriority priority = EventPriority.INIT_STARTED;
                EventPoster.post(new PlayerEventTask(eventListener2, networkId, priority, 11));
                InitContext initContext = (InitContext) this.payload;
                JSONObject createConfig = EventManager.createConfig(initContext.eventManager, initContext.networkInstance);
                try {
                    // A JSONException from setting the flag is swallowed, so the config is still
                    // stored, just without the flag.
                    createConfig.put(StringFog.decrypt("", ""), false);
                } catch (JSONException unused) {
                }
                EventManager eventManager2 = ((InitContext) this.payload).eventManager;
                HashMap configs;
                synchronized (eventManager2) {
                    configs = eventManager2.configs;
                }
                configs.put(((InitContext) this.payload).networkInstance.config.id, createConfig);
                AdNetworkAdapter findAdapter = eventListener2.findAdapter(((InitContext) this.payload).networkInstance.config.id);
                // describe is null when no adapter matches the id. Because HashMap keeps null
                // values, the put below still makes containsKey true, so a second call for the
                // same id returns early.
                String describe = findAdapter != null ? findAdapter.describe(findAdapter.id) : null;
                EventManager eventManager3 = ((InitContext) this.payload).eventManager;
                HashMap statuses2;
                synchronized (eventManager3) {
                    statuses2 = eventManager3.statuses;
                }
                statuses2.put(((InitContext) this.payload).networkInstance.config.id, describe);
                AdNetworkInstance networkInstance = ((InitContext) this.payload).networkInstance;
                boolean requiresNewerSdk;
                synchronized (networkInstance) {
                    requiresNewerSdk = networkInstance.adNetwork.requiresNewerSdk();
                }
                // The mismatch is only reported. The config and status stay stored, and the method
                // still reaches the report call and returns normally.
                if (requiresNewerSdk) {
                    EventManager eventManager4 = ((InitContext) this.payload).eventManager;
                    InitListenerDispatcher initListener;
                    synchronized (eventManager4) {
                        initListener = eventManager4.initListener;
                    }
                    initListener.adQualitySdkInitFailed(ISAdQualityInitError.AD_NETWORK_SDK_REQUIRES_NEWER_AD_QUALITY_SDK, BaseBridge.format("", "", new StringBuilder().append(((InitContext) this.payload).networkInstance.config.name).append(StringFog.decrypt("", "")).append(((InitContext) this.payload).networkInstance.adNetwork.getSdkVersion()).append(StringFog.decrypt("", "")).append(((InitContext) this.payload).networkInstance.getName())));
                }
                // Reached on every first-time registration that has a listener, with or without
                // the version mismatch above.
                BaseBridge.report(StringFog.decrypt("", ""), describe, null, true, true, false);
                return;
            }
        }
    }

    /**
     * Sets up one network from a DeferredTask carrying instance, manager and key. It caches and
     * publishes the settings and attaches the network to its registry. It then builds an
     * ExecutionContext for each enabled ad unit and routes every unit event by its action, posts
     * three BatchTasks per context, and finally posts INIT_COMPLETED. An exception thrown here
     * goes to onError case 16.
     */
    private void loadAdUnits() {
        AdNetworkInstance adNetworkInstance = (AdNetworkInstance) ((DeferredTask) this.payload).instance;
        NetworkConfig networkConfig = adNetworkInstance.config;
        // Settings are built once from the config JSON and cached on the config, so later calls
        // reuse the same object.
        if (networkConfig.settings == null) {
            networkConfig.settings = new NetworkSettings(networkConfig.json.optJSONObject(NetworkConfig.SETTINGS_KEY));
        }
        NetworkSettings settings = networkConfig.settings;
        if (settings != null) {
            synchronized (adNetworkInstance) {
                adNetworkInstance.settings = settings;
            }
            // Only an active network replaces the process-wide Tracker settings.
            if (adNetworkInstance.adNetwork.isActive()) {
                Tracker.activeSettings = settings;
            }
        }
        ContextRegistry registry = adNetworkInstance.config.getRegistry();
        String attachKey = StringFog.decrypt("", "");
        registry.attach(adNetworkInstance.adNetwork, attachKey);
        for (String unitKey : (Set<String>) adNetworkInstance.config.getAdUnits().keySet()) {
            AdUnitSpec adUnitSpec = (AdUnitSpec) adNetworkInstance.config.getAdUnits().get(unitKey);
            // A disabled unit gets no context, so none of its events are handled below.
            if (!adUnitSpec.disabled) {
                CallSpec callSpec = adNetworkInstance.createCallSpec(adUnitSpec);
                ExecutionContext created = new ExecutionContext(adNetworkInstance, adNetworkInstance.context, adNetworkInstance.adNetwork, callSpec, adNetworkInstance.config.getRegistry());
                adNetworkInstance.contexts.add(created);
            }
        }
        // The queueing check and the dispatcher calls run under the instance lock, using contexts
        // collected after all units were added.
        synchronized (adNetworkInstance) {
            if (adNetworkInstance.adNetwork.requiresNewerSdk()) {
                for (Object obj : adNetworkInstance.collectContexts()) {
                    ExecutionContext executionContext = (ExecutionContext) obj;
                    adNetworkInstance.config.getRegistry().dispatcher.enqueue(executionContext, ((AdUnitSpec) executionContext.unit.spec).name);
                }
            }
        }
        for (Object obj : adNetworkInstance.collectContexts()) {
            ExecutionContext executionContext2 = (ExecutionContext) obj;
            for (Object eventObj : executionContext2.unit.getEvents()) {
                AdEvent adEvent = (AdEvent) eventObj;
                SdkConfig adQualitySdk = SdkCore.getInstance();
                // The ad-type filter is built lazily from an int array in the raw config. Ints
                // that fromInt cannot map are dropped, so an array of three ints with one unknown
                // gives a two-element list. A missing array leaves queue null, so it is rebuilt on
                // every later event.
                if (adQualitySdk.queue == null) {
                    JSONObject rawConfig;
                    synchronized (adQualitySdk) {
                        rawConfig = (JSONObject) adQualitySdk.rawConfig;
                    }
                    JSONArray optJSONArray = rawConfig.optJSONArray(adQualitySdk.keyPath);
                    ArrayList list;
                    if (optJSONArray != null) {
                        list = new ArrayList<>();
                        for (int i = 0; i < optJSONArray.length(); i++) {
                            ISAdQualityAdType fromInt = ISAdQualityAdType.fromInt(optJSONArray.optInt(i));
                            if (fromInt != null) {
                                list.add(fromInt);
                            }
                        }
                    } else {
                        list = null;
                    }
                    adQualitySdk.queue = list;
                }
                List list2 = adQualitySdk.queue;
                ISAdQualityAdType adType = adEvent.adType;
                // Handle the event unless its known ad type is in the configured list
                if (list2 != null && adType != ISAdQualityAdType.UNKNOWN ? !list2.contains(adType) : true) {
                    // A null filter list or an UNKNOWN ad type means the event is handled
                    // regardless of the list.
                    String action = adEvent.action;

                    // The hashCode only narrows the choice; each case confirms with equals against
                    // an ExecutionContext key, so a colliding string with another text reaches
                    // break without acting.
                    switch (action.hashCode()) {
                        case -1825565413:
                            // A context is bound only once; later register events are ignored
                            // while a binding exists. The binding is added to ActivityTracker's
                            // listeners under its lock.
                            if (action.equals(ExecutionContext.KEY_REGISTER) && executionContext2.binding == null) {
                                ArrayList collect = executionContext2.collect(adEvent.data);
                                executionContext2.binding = new ContextBinding(executionContext2, collect);
                                ActivityTracker instance = ActivityTracker.instance();
                                ContextBinding wrapper = executionContext2.binding;
                                synchronized (instance) {
                                    instance.listeners.add(wrapper);
                                }
                            }
                            break;
                        case -1655966961:
                            // Show: when args parse, an optional target expression is resolved and
                            // an AdInitTask of type 7 is posted with success and failure handlers.
                            // An unresolvable target is logged, but the task is still posted with
                            // a null request. markDone runs even when args fail to parse.
                            if (action.equals(ExecutionContext.KEY_SHOW)) {
                                JSONObject parseArgs = executionContext2.parseArgs(adEvent.args);
                                if (parseArgs != null) {
                                    InvocationRequest invocationRequest = null;
                                    String target = adEvent.target;
                                    if (!TextUtils.isEmpty(target)) {
                                        ExpressionNode expressionNode;
                                        if (target != null) {
                                            expressionNode = executionContext2.unit.findExpression(target);
                                        } else {
                                            expressionNode = null;
                                        }
                                        if (expressionNode != null) {
                                            invocationRequest = new InvocationRequest(executionContext2, expressionNode, target, 18, false);
                                        } else {
                                            String name = executionContext2.getName();
                                            StringBuilder builder = new StringBuilder();
                                            BaseBridge.appendTo("", "", target, builder);
                                            ErrorLogger.logErrorDetails(name, BaseBridge.format("", "", builder), null, null);
                                        }
                                    }
                                    SuccessHandler failureHandler = new SuccessHandler(executionContext2, false);
                                    SuccessHandler successHandler = new SuccessHandler(executionContext2, true);
                                    TaskRunner runner = executionContext2.runner;
                                    ListenerPair listenerPair = new ListenerPair(successHandler, failureHandler);
                                    LifecycleObserver observer = new LifecycleObserver(executionContext2, 4);
                                    // getClass() throws NullPointerException when the context has
                                    // no runner, before anything is posted.
                                    runner.getClass();
                                    EventPoster.post(new AdInitTask(runner, parseArgs, invocationRequest, listenerPair, observer, 7));
                                }
                                executionContext2.markDone(ExecutionContext.KEY_SHOW, adEvent);
                            }
                            break;
                        case -787751952:
                            // Close: parsed args go to the runner through a PlayerEventTask of
                            // type 21, with tracking senders for success and failure. markDone
                            // runs even when args fail to parse.
                            if (action.equals(ExecutionContext.KEY_CLOSE)) {
                                JSONObject parseArgs2 = executionContext2.parseArgs(adEvent.args);
                                if (parseArgs2 != null) {
                                    WebEventSender failureSender = new WebEventSender(executionContext2, false);
                                    WebEventSender successSender = new WebEventSender(executionContext2, true);
                                    TaskRunner runner2 = executionContext2.runner;
                                    TrackingForwarder forwarder = new TrackingForwarder(successSender, failureSender);
                                    runner2.getClass();
                                    EventPoster.post(new PlayerEventTask(runner2, parseArgs2, forwarder, 21));
                                }
                                executionContext2.markDone(ExecutionContext.KEY_CLOSE, adEvent);
                            }
                            break;
                        case 3619493:
                            // Tap: an empty key posts the DeferredTask with no expression call. A
                            // non-empty key that cannot be resolved is only logged, and nothing is
                            // posted, unlike show. markDone runs in all three paths.
                            if (action.equals(ExecutionContext.KEY_TAP)) {
                                JSONObject parseArgs3 = executionContext2.parseArgs(adEvent.args);
                                if (parseArgs3 != null) {
                                    String key = adEvent.key;
                                    ResultHandler successResult = new ResultHandler(executionContext2, true);
                                    ResultHandler failureResult = new ResultHandler(executionContext2, false);
                                    if (!TextUtils.isEmpty(key)) {
                                        ExpressionNode expressionNode2;
                                        if (key != null) {
                                            expressionNode2 = executionContext2.unit.findExpression(key);
                                        } else {
                                            expressionNode2 = null;
                                        }
                                        if (expressionNode2 != null) {
                                            com.google.android.gms.internal.firebase_auth_api.za_2 expressionCall = new com.google.android.gms.internal.firebase_auth_api.za_2(executionContext2, expressionNode2);
                                            TaskRunner runner3 = executionContext2.runner;
                                            CallbackPair callbackPair = new CallbackPair(successResult, failureResult);
                                            runner3.getClass();
                                            EventPoster.post(new DeferredTask(runner3, parseArgs3, expressionCall, callbackPair, 5));
                                        } else {
                                            String name2 = executionContext2.getName();
                                            StringBuilder builder2 = new StringBuilder();
                                            BaseBridge.appendTo("", "", key, builder2);
                                            ErrorLogger.logErrorDetails(name2, BaseBridge.format("", "", builder2), null, null);
                                        }
                                    } else {
                                        TaskRunner runner4 = executionContext2.runner;
                                        CallbackPair callbackPair2 = new CallbackPair(successResult, failureResult);
                                        runner4.getClass();
                                        EventPoster.post(new DeferredTask(runner4, parseArgs3, null, callbackPair2, 5));
                                    }
                                }
                                executionContext2.markDone(ExecutionContext.KEY_TAP, adEvent);
                            }
                            break;
                        case 1144592183:
                            // Load: each load event replaces the context's event queue with a new
                            // one built from the event data. markDone is not called here.
                            if (action.equals(ExecutionContext.KEY_LOAD)) {
                                ArrayList collect2 = executionContext2.collect(adEvent.data);
                                CallFactory callFactory = new CallFactory(executionContext2, collect2, 5, false);
                                executionContext2.eventQueue = new EventQueue(callFactory);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
            // Three BatchTasks share one key and one list. Type 2 goes to the front of the queue,
            // type 1 into normal order, and type 0 is wrapped in a type-20 ControlTask posted
            // last, which hands it to postNow when it runs. Any error while posting the last one
            // is ignored.
            String batchKey = StringFog.decrypt("", "");
            ArrayList batch = new ArrayList<>();
            EventPoster.postFirst(new BatchTask(executionContext2, batchKey, batch, 2));
            EventPoster.post(new BatchTask(executionContext2, batchKey, batch, 1));
            BatchTask batchTask = new BatchTask(executionContext2, batchKey, batch, 0);
            try {
                EventPoster.postLast(new ControlTask(batchTask, 20));
            } catch (Throwable unused2) {
            }
        }
        // INIT_COMPLETED is posted once, after every context has been processed, and only when the
        // manager has a listener.
        EventListener2 listener = ((EventManager) ((DeferredTask) this.payload).manager).eventListener;

        if (listener != null) {
            String key2 = (String) ((DeferredTask) this.payload).key;
            AdEventType type = AdEventType.INIT_COMPLETED;

            EventPoster.post(new PlayerEventTask(listener, key2, type, 10));
        }

        Logger.info(
                StringFog.decrypt(
                        "",
                        ""
                ),
                ((AdNetworkInstance) ((DeferredTask) this.payload).instance)
                        .config.name +
                        StringFog.decrypt(
                                "",
                                ""
                        )
        );
    }


    /**
     * Starts SDK initialisation from an InitRequest. It does so only when the request is enabled
     * and the manager has not started; all of this runs under the manager's lock. The first call
     * posts an adapter chain that ends in a type-16 PlayerEventTask; a call made after
     * initialisation has begun posts only the completion callback.
     */
    private void initSdk() {
        InitRequest request = (InitRequest) this.payload;

        if (request.enabled) {
            EventManager eventManager = request.state.manager;
            Context context = request.context;

            // Type 29 has no case of its own, so it runs the default branch, which reaches this
            // task's InitRequest through payload.payload.
            ControlTask callback = new ControlTask(this, 29);

            synchronized (eventManager) {

                if (!eventManager.started.get()) {

                    if (!eventManager.initStarted) {

                        String logTag = StringFog.decrypt(
                                "",
                                ""
                        );

                        Logger.debug(
                                logTag, logTag,
                                StringFog.decrypt(
                                        "",
                                        ""
                                )
                                        + IronSourceAdQuality.getSDKVersion() +
                                        StringFog.decrypt(
                                                "",
                                                ""
                                        ),
                                true
                        );

                        // Final task of the adapter chain; it carries the manager, the callback
                        // and the context.
                        Task2 initTask =
                                new PlayerEventTask(
                                        eventManager,
                                        callback,
                                        context,
                                        16
                                );

                        // Multi mode pairs the three adapters with AdapterCatalog.keys in order,
                        // so keys must hold at least three entries or remove(0) throws. The first
                        // adapter is posted now, and the rest travel in a type-3 AdInitTask. With
                        // three factories: factory 0 with key 0 is posted, and its next task holds
                        // two factories; the same step, as in execute case 10, then leaves one,
                        // and the last adapter's next task is initTask.
                        if (eventManager.isMulti()) {

                            String defaultKey = AdapterCatalog.defaultKey;

                            List factoryList =
                                    Arrays.asList(
                                            new AdNetworkFactory[]{
                                                    new SdkAdapter(0),
                                                    new SdkAdapter(2),
                                                    new SdkAdapter(3)
                                            }
                                    );

                            ArrayList adFactories =
                                    new ArrayList<>(factoryList);

                            ArrayList keys =
                                    new ArrayList<>(
                                            AdapterCatalog.keys
                                    );

                            if (!adFactories.isEmpty()) {

                                AdNetworkFactory adFactory =
                                        (AdNetworkFactory) adFactories.remove(0);

                                String key =
                                        (String) keys.remove(0);

                                Task2 nextTask =
                                        !adFactories.isEmpty()
                                                ? new AdInitTask(
                                                eventManager,
                                                context,
                                                adFactories,
                                                keys,
                                                initTask,
                                                3
                                        )
                                                : initTask;

                                EventPoster.post(
                                        new AdInitTask(
                                                eventManager,
                                                key,
                                                context,
                                                adFactory,
                                                nextTask,
                                                2
                                        )
                                );

                            }

                        } else {

                            // Single mode posts one adapter with the default key, followed
                            // directly by initTask.
                            SdkAdapter sdkAdapter =
                                    new SdkAdapter(1);

                            String defaultKey =
                                    AdapterCatalog.defaultKey;

                            EventPoster.post(
                                    new AdInitTask(
                                            eventManager,
                                            defaultKey,
                                            context,
                                            sdkAdapter,
                                            initTask,
                                            2
                                    )
                            );

                        }

                        // Set under the lock, so any later call while the manager is not yet
                        // started takes the else branch and only posts the callback.
                        eventManager.initStarted = true;

                    } else {

                        // Type 12 calls run() on the type-29 callback.
                        EventPoster.post(
                                new ControlTask(
                                        callback,
                                        12
                                )
                        );

                    }

                    return;
                }

            }

            return;
        }
    }


    /**
     * Payload is the type-24 task that wrapped this one; its ClassLoadTask is added to
     * ActivityTracker's listeners under the tracker lock, only after the class loaded.
     */
    private void registerWrapper() {
        ClassLoadTask task = (ClassLoadTask) ((ControlTask) this.payload).payload;
        ActivityTracker tracker = ActivityTracker.instance();

        synchronized (tracker) {
            tracker.listeners.add(task);
        }
    }


    @Override
    public final void execute() {
        // Each case returns at once; unknown types fall to default.
        switch (this.taskType) {
            case 0:
                ((DispatchTask) this.payload).target.update(new ArrayList<>());
                return;
            case 1: {
                // Pending handler messages are dropped before the timer restarts, all under the
                // tracker lock, so queued callbacks from the old timer cannot fire.
                EventTracker tracker = ((TrackerHolder) ((ActionTask) this.payload).target).tracker;
                synchronized (tracker) {
                    Handler handler = tracker.handler;
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                    tracker.restartTimer(true);
                }
                return;
            }
            case 2: {
                InvocationRequest wrapper = (InvocationRequest) this.payload;
                ((SdkConfig) wrapper.config).start((Context) wrapper.context, (SessionState) wrapper.state, false);
                return;
            }
            case 3: {
                PendingFlag flag = (PendingFlag) ((LifecycleObserver) this.payload).target;
                // The pending flag is cleared after notifying, so running this task again does
                // nothing until something sets it again.
                if (flag.pending) {
                    flag.manager.notifyListeners(StringFog.decrypt("", ""), new ArrayList<>());
                    flag.pending = false;
                }
                return;
            }
            case 4: {
                EventListener2 resultHandler = (EventListener2) this.payload;
                HashMap map = resultHandler.cache;
                // The cache may be absent; then there is nothing to clear.
                if (map != null) {
                    map.clear();
                }
                return;
            }
            case 5: {
                Context activity = (Activity) this.payload;
                // Initialises MetricKeys with the application context under the class lock; a null
                // activity is skipped.
                synchronized (MetricKeys.class) {
                    if (activity != null) {
                        MetricKeys.init(activity.getApplicationContext());
                    }
                }
                return;
            }
            case 6: {
                ConfigBinding binding = ((EventCallback) this.payload).binding;
                // Launches the manager with the context, settings and completion stored in the
                // binding.
                binding.manager.launch(binding.context, binding.settings, binding.completion);
                return;
            }
            case 7:
                ((PostedEvent) this.payload).task.execute();
                return;
            case 8: {
                PlayerEventTask task1 = (PlayerEventTask) this.payload;
                boolean enabled;
                synchronized ((EventManager) task1.target) {
                    // The enabled flag is read while holding the manager's lock; the refresh
                    // itself runs after the lock is released.
                    enabled = SdkCore.getInstance().isEnabled();
                }
                if (enabled) {
                    EventManager.refresh((EventManager) ((PlayerEventTask) this.payload).target);
                }
                return;
            }
            case 9:
                // Refreshes without checking whether the SDK is enabled, unlike case 8.
                EventManager.refresh(((ManagerHolder) this.payload).manager);
                return;
            case 10: {
                AdInitTask task2 = (AdInitTask) this.payload;
                EventManager owner = (EventManager) task2.owner;
                Context source = (Context) task2.source;
                ArrayList factories = (ArrayList) task2.payload;
                ArrayList keys = (ArrayList) task2.host;
                Task2 holder = (PlayerEventTask) task2.holder;
                // One step of the adapter chain started by initSdk: it takes the next factory and
                // key, and it posts the final holder task directly when none remain. An empty
                // factory list does nothing.
                if (!factories.isEmpty()) {
                    AdNetworkFactory factory = (AdNetworkFactory) factories.remove(0);
                    String key = (String) keys.remove(0);
                    Task2 nextTask = !factories.isEmpty() ? new AdInitTask(owner, source, factories, keys, holder, 3) : holder;
                    EventPoster.post(new AdInitTask(owner, key, source, factory, nextTask, 2));
                }
                return;
            }
            case 11: {
                ActivityTracker tracker2 = ActivityTracker.instance();
                LifecycleObserver listener = ((AdWrapper) this.payload).ad.lifecycle;
                synchronized (tracker2) {
                    // The lifecycle listener is registered before postFirst puts a type-13 task at
                    // the front of the queue, so the ad is dispatched with the listener already in
                    // place.
                    tracker2.listeners.add(listener);
                }
                EventPoster.postFirst(new ControlTask(this, 13));
                return;
            }
            case 12:
                ((ControlTask) this.payload).run();
                return;
            case 13:
                // Reached from case 11; it dispatches the ad held by the original wrapper.
                EventDispatcher2.dispatch(((AdWrapper) ((ControlTask) this.payload).payload).ad);
                return;
            case 14:
                ((ControlTask) ((PlayerEventTask) this.payload).argument).run();
                return;
            case 15:
                // Expects an InitContext payload.
                initAdNetwork();
                return;
            case 16:
                // Expects a DeferredTask payload.
                loadAdUnits();
                return;
            case 17:
                // Posts a type-18 wrapper last; when it runs, the ControlTask held by this task
                // runs after everything queued ahead of it.
                EventPoster.postLast(new ControlTask(this, 18));
                return;
            case 18:
                ((ControlTask) ((ControlTask) this.payload).payload).run();
                return;
            case 19: {
                EventListener3 resultHandler2 = (EventListener3) this.payload;
                ((EventTracker) resultHandler2.tracker).restartTimer(false);
                ActionTask action = (ActionTask) resultHandler2.action;
                if (action != null) {
                    try {
                        action.execute();
                    } catch (Exception e) {
                        BaseBridge.report(StringFog.decrypt("", ""), StringFog.decrypt("", ""), e, false, false, true);
                    }
                }
                return;
            }
            case 20:
                // Hands the wrapped job to EventPoster for immediate execution.
                EventPoster.postNow((Job) this.payload);
                return;
            case 21:
                ((ActivityHolder) this.payload).owner.callbacks.getClass();
                return;
            case 22: {
                ActivityHolder activityHolder = (ActivityHolder) this.payload;
                // Forwards the resume of the stored activity to the owner's callbacks.
                activityHolder.owner.callbacks.onActivityResumed(activityHolder.activity);
                return;
            }
            case 23:
                ((InitCallbacks) ((StatusListener) this.payload).source.callbacks).setReady(true);
                return;
            case 24: {
                ClassLoadTask classLoadTask = (ClassLoadTask) this.payload;
                try {
                    // On success, a type-28 task wrapping this one is posted to register the
                    // loaded class's task. A missing class is only logged, so nothing is
                    // registered.
                    classLoadTask.loadedClass = Class.forName(classLoadTask.spec.className);
                    EventPoster.post(new ControlTask(this, 28));
                } catch (ClassNotFoundException e2) {
                    Logger.warn(StringFog.decrypt("", ""), StringFog.decrypt("", "") + classLoadTask.spec.className + StringFog.decrypt("", "") + e2.getLocalizedMessage());
                }
                return;
            }
            case 25: {
                CopyOnWriteArraySet listeners = ((InitCallbacks) this.payload).listeners;
                // Each non-null listener hears success once; the set is then cleared, so a later
                // run does not notify the same listeners again.
                for (ISAdQualityInitListener next : (CopyOnWriteArraySet<ISAdQualityInitListener>) listeners) {
                    if (next != null) {
                        next.adQualitySdkInitSuccess();
                    }
                }
                listeners.clear();
                return;
            }
            case 26:
                // Expects an InitRequest payload.
                initSdk();
                return;
            case 27:
                ((ActivityHolder) this.payload).owner.callbacks.getClass();
                return;
            case 28:
                // Expects a ControlTask payload wrapping a ClassLoadTask.
                registerWrapper();
                return;
            default: {
                // The type-29 callback from initSdk: it posts a type-17 PlayerEventTask to the
                // main handler, together with a type-6 ResultCallback that wraps this task.
                ControlTask parentTask = (ControlTask) this.payload;
                Arguments callContext = ((InitRequest) parentTask.payload).state.callContext;
                String eventName = StringFog.decrypt("", "");
                ResultCallback resultCallback = new ResultCallback(this, 6);
                callContext.getClass();
                Arguments.mainHandler().post(new PlayerEventTask(callContext, eventName, resultCallback, 17));
                return;
            }
        }
    }


    @Override
    public void onError(Throwable th) {
        switch (this.taskType) {
            // Failure while loading ad units: the network's stored config flag is set to false,
            // and a JSON error here is only logged. INIT_FAILED is posted when a listener exists,
            // and the error is reported with the network name.
            case 16:
            {
                try {
                    EventManager eventManager = (EventManager) ((DeferredTask) this.payload).manager;
                    HashMap configs;
                    synchronized (eventManager) {
                        configs = eventManager.configs;
                    }
                    ((JSONObject) configs.get(((AdNetworkInstance) ((DeferredTask) this.payload).instance).config.id)).put(StringFog.decrypt("", ""), false);
                } catch (JSONException e) {
                    String logTag = StringFog.decrypt("", "");
                    Logger.error(logTag, logTag, StringFog.decrypt("", ""), e, null, false);
                }
                EventListener2 eventListener2 = ((EventManager) ((DeferredTask) this.payload).manager).eventListener;
                if (eventListener2 != null) {
                    String key = (String) ((DeferredTask) this.payload).key;
                    EventPriority priority = EventPriority.INIT_FAILED;
                    EventPoster.post(new PlayerEventTask(eventListener2, key, priority, 11));
                }
                BaseBridge.report(StringFog.decrypt("", ""), BaseBridge.format("", "", new StringBuilder().append(StringFog.decrypt("", "")).append(((AdNetworkInstance) ((DeferredTask) this.payload).instance).config.name)), th, true, true, true);
                Logger.verbose(StringFog.decrypt("", ""), StringFog.decrypt("", "") + ((AdNetworkInstance) ((DeferredTask) this.payload).instance).config.name + StringFog.decrypt("", ""));
                return;
            }
            default:
            {
                super.onError(th);
                return;
            }
        }
    }
}
