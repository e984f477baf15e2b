/*
 * Runs one of many small jobs, picked by an integer kind. Each job casts the stored payload to the
 * type its case expects and then acts on it. The payload and kind are fixed when the object is
 * built, so it can be handed to any executor or thread and run later. If the kind and the
 * payload's type do not match, run() fails with a ClassCastException. The jobs cover channel and
 * transport housekeeping, measurement upload and session work, API client tasks, and a timeout
 * that fails a pending task.
 */
package app.tasks;

import measurement.BackgroundTask;
import measurement.BatchProcessor;
import measurement.ClientTask;
import measurement.Config;
import measurement.ConfigSource;
import measurement.ConfigStore;
import measurement.EmptyCredential;
import measurement.EventLog;
import measurement.EventManager;
import measurement.EventStore;
import measurement.EventTask;
import measurement.Flag;
import measurement.LimitIncrease;
import measurement.Measurement;
import measurement.NetworkHelper;
import measurement.PlatformInfo;
import measurement.RequestData;
import measurement.ScheduledTask;
import measurement.ServiceClient;
import measurement.ServiceConnectionHandler;
import measurement.ServiceTask;
import measurement.SessionTimer;
import measurement.SessionTracker;
import measurement.StoredLong;
import measurement.StoredState;
import measurement.UploadController;
import measurement.UploadRunner;
import measurement.UploadState;
import measurement.UploadTrigger;
import measurement.WorkerScheduler;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import androidx.lifecycle.e0_2;

import app.install.TaggedDelegate;

import ads.ShowableAd;

import channel.AddressChangeTask;
import channel.CallEvent;
import channel.CallMessage;
import channel.CallState;
import channel.CallbackTask;
import channel.ChannelController;
import channel.ChannelTask;
import channel.DeferredCall;
import channel.HolderTask;
import channel.IdleTask;
import channel.LimitTracker;
import channel.ListenerHolder;
import channel.ManagedTransport;
import channel.PendingWork;
import channel.RetryScheduler;
import channel.TransportTask;

import common.AvailabilityHelper;
import common.Holder;
import common.NotificationState;
import common.StatusResult;

import support.BaseClient;
import support.Checks;

import com.google.android.gms.common.api.internal.c1_2;
import com.google.android.gms.common.api.internal.s0_2;
import com.google.android.gms.common.api.internal.v_2;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.net.Socket;
import java.util.Objects;
import java.util.logging.Level;

import rpc.Attribute;
import rpc.CallStatus;
import rpc.PendingCallback;

import stream.Buffer;
import stream.Sink;

import transport.ClientTransport;
import transport.SocketWriter;

import webmessage.DispatchWrapper;

/**
 * Pairs a payload with a kind code and does nothing until run(), which reads the payload according
 * to the kind.
 */
public final class TaskRunner implements Runnable {

    /**
     * Target of the job. Its runtime type must match what the case for kind casts it to, and every
     * case dereferences it, so a null payload fails only when run() executes.
     */
    public final Object payload;
    /**
     * Picks the case in run(). Values 0 through 28 have their own cases, and any other value,
     * negative or larger, takes the default branch.
     */
    public final int kind;


    /**
     * Stores the pair without checking either argument, so errors in it only show up when the task
     * runs.
     */
    public TaskRunner(Object payload, int kind) {
        super();
        this.kind = kind;
        this.payload = payload;
    }

    // The third argument is accepted but not kept
    public TaskRunner(int kind, Object payload, Object ignored) {
        this.kind = kind;
        this.payload = payload;
    }

    // The flag is accepted but not kept
    public TaskRunner(UploadRunner payload, boolean flag) {
        this.kind = 2;
        this.payload = payload;
    }

    /**
     * Sets kind 27 and rejects a null payload at once with a NullPointerException, rather than
     * failing later on an executor thread.
     */
    public TaskRunner(s0_2 payload) {
        this.kind = 27;
        Objects.requireNonNull(payload);
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                ((ShowableAd) ((com.unity3d.scar.adapter.common.f_2) this.payload).c).show();
                return;
            }
            case 28: {
                c1_2 apiClient = (c1_2) this.payload;
                // The client's lock is held for the whole call to i() and released in finally,
                // even if i() throws.
                apiClient.p.lock();
                try {
                    apiClient.i();
                    return;
                } finally {
                    apiClient.p.unlock();
                }
            }
            case 27: {
                StatusResult result = new StatusResult(4, null, null);
                ((s0_2) this.payload).k.b(result);
                return;
            }
            case 26: {
                // The payload wraps the connection. Its b is disconnected, and b's class name
                // begins the reason text, e.g. a class com.x.Foo gives "com.x.Foo disconnecting
                // because it was signed out."
                com.google.android.gms.common.api.internal.d0_2 connection = ((com.google.android.gms.common.api.internal.d0_2) ((TaggedDelegate) this.payload).target);
                ((BaseClient) connection.b).disconnect(connection.b.getClass().getName().concat(" disconnecting because it was signed out."));
                return;
            }
            case 25: {
                ((com.google.android.gms.common.api.internal.d0_2) this.payload).a();
                return;
            }
            case 24: {
                v_2 availabilityTask = (v_2) this.payload;
                AvailabilityHelper availabilityHelper = availabilityTask.d;
                Context context = availabilityTask.c;
                // getClass() here throws a NullPointerException if the helper is null, before any
                // other work is done.
                availabilityHelper.getClass();
                // getAndSet(true) lets only the first run across all instances go on to cancel the
                // notification. Later runs see true and return without touching the
                // NotificationManager.
                if (!NotificationState.cancelled.getAndSet(true)) {
                    try {
                        // getSystemService may return null, and that case is treated as having
                        // nothing to cancel.
                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        if (notificationManager != null) {
                            notificationManager.cancel(10436);
                            return;
                        }
                        return;
                    } catch (SecurityException e) {
                        Log.d("GooglePlayServicesUtil", "Suppressing Security Exception %s in cancelAvailabilityErrorNotifications.", e);
                        return;
                    }
                }
                return;
            }
            case 23: {
                ClientTransport transport = (ClientTransport) this.payload;
                // The start task is queued on the executor first. The limit is then set to
                // Integer.MAX_VALUE under transport.lock, so applyLimit reads the new value
                // without racing other writers.
                transport.executor.execute(transport.startTask);
                synchronized (transport.lock) {
                    transport.limit = Integer.MAX_VALUE;
                    transport.applyLimit();
                }
                return;
            }
            case 22: {
                LimitIncrease increase = (LimitIncrease) this.payload;
                long current = increase.current;
                // Doubles the limit. Math.max keeps the old value if 2 * current overflows: for
                // current 2^62, 2 * current wraps to Long.MIN_VALUE, so max stays 2^62. A current
                // of 0 stays 0.
                long max = Math.max(2 * current, current);
                LimitTracker tracker = (LimitTracker) increase.tracker;
                // compareAndSet succeeds only if no other thread changed the value since current
                // was read. If it fails, nothing is logged and the newer value stands.
                if (tracker.value.compareAndSet(current, max)) {
                    LimitTracker.logger.log(Level.WARNING, "Increased {0} to {1}", new Object[]{tracker.name, Long.valueOf(max)});
                    return;
                }
                return;
            }
            case 21: {
                // Flushes buffered bytes, closes the sink, then closes the socket. Each step has
                // its own try, so a failure in one is passed to the transport's onException and
                // the later steps still run.
                SocketWriter writer = (SocketWriter) this.payload;
                ClientTransport transport = writer.transport;
                try {
                    // The sink's methods do not declare IOException
                    if (false) {
                        throw (IOException) null;
                    }
                    Sink sink = writer.sink;
                    if (sink != null) {
                        Buffer buffer = writer.buffer;
                        long size = buffer.size;
                        // An empty buffer skips the write, but the sink and socket are still
                        // closed below.
                        if (size > 0) {
                            sink.write(size, buffer);
                        }
                    }
                } catch (IOException e) {
                    transport.onException(e);
                }
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    Sink sink = writer.sink;
                    if (sink != null) {
                        sink.close();
                    }
                } catch (IOException e) {
                    transport.onException(e);
                }
                try {
                    Socket socket = writer.socket;
                    if (socket != null) {
                        socket.close();
                        return;
                    }
                    return;
                } catch (IOException e) {
                    transport.onException(e);
                    return;
                }
            }
            case 20: {
                ((PendingWork) this.payload).process();
                return;
            }
            case 19: {
                CallEvent event = (CallEvent) this.payload;
                CallState call = (CallState) event.owner.call;
                CallMessage message = event.message;
                Attribute attribute = CallState.DEFAULT_ATTRIBUTE;
                // Hands the event's message to the owner's call state, which is looked up when the
                // task runs rather than when it was built.
                call.deliver(message);
                return;
            }
            case 18: {
                CallState call = (CallState) this.payload;
                // onClose reaches the listener only while the call is not marked closed, so a call
                // that is already closed gets no second notification from here.
                if (!call.closed) {
                    call.listener.onClose();
                    return;
                }
                return;
            }
            case 17: {
                ((PendingCallback) ((CallbackTask) this.payload).callback).fire();
                return;
            }
            case 16: {
                RetryScheduler retryScheduler = (RetryScheduler) this.payload;
                // The reference to this already-fired retry is cleared first, whether or not a new
                // retry follows. A retry happens only if the state is still active.
                retryScheduler.pendingRetry = null;
                if (retryScheduler.state.isActive()) {
                    retryScheduler.retry();
                    return;
                }
                return;
            }
            case 15: {
                TransportTask transportTask = (TransportTask) this.payload;
                ListenerHolder holder = transportTask.holder;
                CallStatus status = ChannelController.CLOSE_STATUS;
                // The close is not run inline. It is posted as a HolderTask with the fixed
                // CLOSE_STATUS and kind 0 to the holder's own executor.
                holder.executor.execute(new HolderTask(holder, status, 0));
                return;
            }
            case 14: {
                ChannelController channel = ((ChannelTask) this.payload).channel;
                // The queue is drained first, and a new connection is requested only if the
                // channel is still active after that.
                channel.queue.drain();
                if (channel.active) {
                    channel.balancer.requestConnection();
                    return;
                }
                return;
            }
            case 13: {
                ((ChannelController) ((Holder) this.payload).value).resume();
                return;
            }
            case 12: {
                ListenerHolder listenerHolder = (ListenerHolder) ((AddressChangeTask) this.payload).holder;
                ManagedTransport transport = listenerHolder.transport;
                // Both fields are cleared before shutdown, so the holder no longer refers to the
                // old transport while that transport shuts down.
                listenerHolder.pendingClose = null;
                listenerHolder.transport = null;
                transport.shutdown(CallStatus.CLOSED.withDescription("InternalSubchannel closed transport due to address change"));
                return;
            }
            case 11: {
                ((DeferredCall) this.payload).target.invoke();
                return;
            }
            case 10: {
                ((IdleTask) this.payload).target.enterIdle();
                return;
            }
            case 9: {
                Object obj;
                // The value is read and swapped for the shared k inside the synchronized block. It
                // is handled after the block, so the call to h runs without holding the lock.
                synchronized (((e0_2) this.payload).a) {
                    obj = ((e0_2) this.payload).f;
                    ((e0_2) this.payload).f = e0_2.k;
                }
                ((e0_2) this.payload).h(obj);
                return;
            }
            case 8: {
                Measurement measurement = (Measurement) this.payload;
                PlatformInfo platform = measurement.platform;
                EventManager eventManager = measurement.eventManager;
                Measurement.checkStateInitialized(platform);
                platform.verifyThread();
                // Only eligibility 1 goes ahead. In that case any pending scheduled task is
                // cancelled and an EventTask of kind 3 is started on a new thread. Any other
                // eligibility only logs a warning.
                if (platform.getEligibility() == 1) {
                    Measurement.checkServiceInitialized(eventManager);
                    eventManager.verifyThread();
                    ScheduledTask pendingTask = eventManager.pendingTask;
                    if (pendingTask != null) {
                        pendingTask.cancel();
                    }
                    Measurement.checkServiceInitialized(eventManager);
                    new Thread(new EventTask(eventManager, 3)).start();
                    return;
                }
                EventLog log = measurement.log;
                Measurement.checkInitialized(log);
                log.warnLog.log("registerTrigger called but app not eligible");
                return;
            }
            case 7: {
                Measurement measurement = (Measurement) ((UploadTrigger) this.payload).service;
                Measurement.checkSchedulerInitialized(measurement.uploadScheduler);
                // The delay is the UPLOAD_DELAY flag read with a null argument and unboxed, so a
                // null flag value would throw a NullPointerException here.
                measurement.uploadScheduler.scheduleUpload(((Long) EmptyCredential.UPLOAD_DELAY.get(null)).longValue());
                return;
            }
            case 6: {
                // Builds the upload components in a fixed order, initializing each one before
                // storing it on the controller. It then marks the controller initialized and does
                // startup housekeeping on the event store.
                UploadController controller = (UploadController) this.payload;
                controller.getScheduler().verifyThread();
                controller.dispatcher = new DispatchWrapper(controller);
                EventStore store = new EventStore(controller);
                store.initialize();
                controller.store = store;
                ConfigSource source = controller.configSource;
                Config config = controller.getConfig();
                Checks.checkNotNull(source);
                config.configSource = source;
                UploadState uploadState = new UploadState(controller);
                uploadState.initialize();
                controller.uploadState = uploadState;
                ConfigStore configStore = new ConfigStore(controller);
                configStore.initialize();
                controller.configStore = configStore;
                NetworkHelper networkHelper = new NetworkHelper(controller, 1);
                networkHelper.initialize();
                controller.networkHelper = networkHelper;
                BatchProcessor batchProcessor = new BatchProcessor(controller);
                batchProcessor.initialize();
                controller.batchProcessor = batchProcessor;
                controller.uploadRunner = new UploadRunner(controller);
                // If the count of initialized components differs from the expected count, the
                // mismatch is only logged and initialization still completes.
                if (controller.initializedComponents != controller.expectedComponents) {
                    controller.getLog().errorLog.logValues(controller.initializedComponents, controller.expectedComponents, "Not all upload components initialized");
                }
                controller.initialized.set(true);
                controller.getLog().verboseLog.log("UploadController is now fully initialized");
                controller.getScheduler().verifyThread();
                UploadController.checkStore(controller.store);
                controller.store.prepare();
                EventStore eventStore = controller.store;
                UploadController.checkStore(eventStore);
                eventStore.verifyThread();
                eventStore.verifyInitialized();
                if (eventStore.isAvailable()) {
                    Flag maxAge = EmptyCredential.TRIGGER_URI_MAX_AGE;
                    // A max age of 0 turns off the cleanup of stale trigger URIs.
                    if (((Long) maxAge.get(null)).longValue() != 0) {
                        SQLiteDatabase database = eventStore.getDatabase();
                        Measurement measurement = (Measurement) eventStore.host;
                        measurement.clock.getClass();
                        String now = String.valueOf(System.currentTimeMillis());
                        String maxAgeMillis = String.valueOf(maxAge.get(null));
                        // Deletes rows whose timestamp is further than max age from now in either
                        // direction. With now 10000 and max age 3000, rows at 6000 and 14000 go,
                        // while a row at 8000 stays.
                        int deleted = database.delete("trigger_uris", "abs(timestamp_millis - ?) > cast(? as integer)", new String[]{now, maxAgeMillis});
                        if (deleted > 0) {
                            EventLog log = measurement.log;
                            Measurement.checkInitialized(log);
                            log.verboseLog.logValue(deleted, "Deleted stale trigger uris. rowsDeleted");
                        }
                    }
                }
                // A stored last upload time of 0 is treated as unset and replaced with the current
                // clock time.
                if (controller.uploadState.lastUploadTime.get() == 0) {
                    StoredLong lastUploadTime = controller.uploadState.lastUploadTime;
                    controller.getClock().getClass();
                    lastUploadTime.set(System.currentTimeMillis());
                }
                // Pending work is processed only after every component and the event store have
                // been set up.
                controller.processPending();
                return;
            }
            case 5: {
                // Handles the app going to the background. It marks the stored state and the
                // tracker as backgrounded, pauses the session timer, asks the service client to
                // send a request, and may schedule a batch upload.
                BackgroundTask task = (BackgroundTask) this.payload;
                SessionTracker tracker = (SessionTracker) task.parent.tracker;
                tracker.verifyThread();
                Measurement measurement = (Measurement) tracker.host;
                EventLog log = measurement.log;
                Context context = measurement.context;
                Measurement.checkInitialized(log);
                log.debugLog.log("Application going to the background");
                StoredState storedState = measurement.storedState;
                Measurement.checkStateInitialized(storedState);
                storedState.inBackground.update(true);
                tracker.verifyThread();
                tracker.backgrounded = true;
                Config config = measurement.config;
                // When the session timer is enabled, it is updated with the task's elapsed time
                // and its timeout is cancelled.
                if (!config.isSessionTimerDisabled()) {
                    long elapsedMillis = task.elapsedMillis;
                    SessionTimer sessionTimer = tracker.sessionTimer;
                    sessionTimer.update(false, false, elapsedMillis);
                    sessionTimer.timeout.cancel();
                }
                long timestampMillis = task.timestampMillis;
                Measurement.checkInitialized(log);
                log.infoLog.logValue(timestampMillis, "Application backgrounded at: timestamp_millis");
                EventManager eventManager = measurement.eventManager;
                Measurement.checkServiceInitialized(eventManager);
                eventManager.verifyThread();
                Measurement eventHost = (Measurement) eventManager.host;
                eventManager.verifyInitialized();
                ServiceClient client = eventHost.getServiceClient();
                client.verifyThread();
                client.verifyInitialized();
                // With a service in use, the request needs service version 242600 or newer
                boolean sendRequest = true;
                // With no service in use, sendRequest stays true and the request is always sent.
                if (client.hasService()) {
                    PlatformInfo platform = ((Measurement) client.host).platform;
                    Measurement.checkStateInitialized(platform);
                    sendRequest = platform.getServiceVersion() >= 242600;
                }
                if (sendRequest) {
                    ServiceClient requestClient = eventHost.getServiceClient();
                    requestClient.verifyThread();
                    requestClient.verifyInitialized();
                    RequestData request = requestClient.buildRequest(true);
                    requestClient.runTask(new ServiceTask(requestClient, request, 2));
                }
                if (config.isEnabled(null, EmptyCredential.BATCH_UPLOAD)) {
                    PlatformInfo platform = measurement.platform;
                    Measurement.checkStateInitialized(platform);
                    long latencyMillis;
                    // A package that matches the configured setting gets a fixed latency of 1000
                    // ms. Any other package reads UPLOAD_LATENCY for its own package name.
                    if (platform.matchesPackage(context.getPackageName(), config.packageSetting)) {
                        latencyMillis = 1000L;
                    } else {
                        latencyMillis = config.getLong(context.getPackageName(), EmptyCredential.UPLOAD_LATENCY);
                    }
                    Measurement.checkInitialized(log);
                    log.verboseLog.logValue(latencyMillis, "[sgtm] Scheduling batch upload with minimum latency in millis");
                    Measurement.checkSchedulerInitialized(measurement.uploadScheduler);
                    measurement.uploadScheduler.scheduleUpload(latencyMillis);
                }
                return;
            }
            case 4: {
                ServiceClient client = ((ServiceConnectionHandler) ((ErrorBase) this.payload).connection).client;
                WorkerScheduler scheduler = ((Measurement) client.host).scheduler;
                Measurement.checkInitialized(scheduler);
                // The client work is not done here; it is posted to the measurement scheduler as a
                // ClientTask of kind 0.
                scheduler.post(new ClientTask(client, 0));
                return;
            }
            case 3: {
                ServiceClient client = ((ServiceConnectionHandler) this.payload).client;
                Context context = ((Measurement) client.host).context;
                // Reports a disconnect for the component built from the host's context and the
                // fixed service class name.
                client.handleDisconnect(new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"));
                return;
            }
            case 2: {
                ((UploadRunner) this.payload).controller.processPending();
                return;
            }
            case 1: {
                EventStore store = (EventStore) this.payload;
                try {
                    // The null selection makes this reset elapsed_time to 0 on every row of
                    // raw_events.
                    SQLiteDatabase database = store.getDatabase();
                    ContentValues value = new ContentValues();
                    value.put("elapsed_time", ((long) 0));
                    database.update("raw_events", value, null, null);
                    return;
                } catch (SQLiteException e) {
                    // A database error is logged to the error log and not rethrown, so the task
                    // ends normally.
                    EventLog log = ((Measurement) store.host).log;
                    Measurement.checkInitialized(log);
                    log.errorLog.logValue(e, "Failed to remove elapsed times from raw events table");
                    return;
                }
            }
            case 0: {
                // Fails the pending task with a TIMEOUT IOException. The warning is logged only
                // when this call completed the task, not when a result had already arrived.
                IOException timeout = new IOException("TIMEOUT");
                if (((TaskCompletionSource) this.payload).trySetException(timeout)) {
                    Log.w("Rpc", "No response");
                }
            }
        }
    }
}
