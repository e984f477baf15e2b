/*
 * Accepts ad events, drops names on the config's blocked list, and hands the rest to an uploader's
 * handler. At construction it raises a stored session counter and keeps a per-install UUID. The
 * constructor also installs a process-wide uncaught-exception handler, starts its own
 * HandlerThread with a SessionTask, and registers with the connectivity receiver and activity
 * tracker, which shutdown later undoes. flushPending asks the dispatcher for a batch of stored
 * events, and uploadEvents turns that batch into one JSON array for the uploader. The flushing
 * flag, guarded by the tracker's lock, keeps batch loads from overlapping.
 */
package app.ads;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import callbacks.TrackerCallback;

import com.ironsource.adqualitysdk.sdk.StringFog;

import exceptionhandlers.UncaughtExceptionHandlerImpl;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import queue.EventQueue;

import upload.UploadResultHandler;

import webmessage.DispatchWrapper;

public final class EventTracker {

   public static final String LOG_TAG = StringFog.decrypt("", "");
   public static final String PREFS_NAME = StringFog.decrypt("", "");
   public static final String EVENT_KEY = StringFog.decrypt("", "");
   /**
    * Key of the session counter, kept as a decimal string and raised by one each time a tracker is
    * constructed.
    */
   public static final String SESSION_COUNT_KEY = StringFog.decrypt("", "");
   /**
    * Key of the install ID, a random UUID written once and read back on later constructions.
    */
   public static final String UUID_KEY = StringFog.decrypt("", "");
   /**
    * Bound to the tracker's own HandlerThread; SessionTask runs here, and shutdown clears it and
    * quits its looper.
    */
   public final Handler handler;
   public final String appKey;
   public final CallContext store;
   public final Context context;
   public final EventUploader uploader;
   public final EventDispatcher dispatcher;
   public final ConfigProvider config;
   public final Thread.UncaughtExceptionHandler defaultExceptionHandler;
   /**
    * Guarded by this tracker's lock; forwardEvent delivers a copy, so additions made during a
    * delivery don't affect it.
    */
   public final ArrayList dataListeners = new ArrayList<>();
   /**
    * Not final because shutdown stops the queue and sets this to null.
    */
   public EventQueue eventQueue;
   public final ArrayList statusListeners = new ArrayList<>();
   public final ConnectionListener connectionListener;
   public final ConfigHolder networkMonitor;
   public final EventSampler sampler;
   public final LifecycleObserver lifecycleObserver;
   /**
    * flushPending does nothing while this is false; it starts false and shutdown resets it.
    */
   public boolean enabled;
   /**
    * True when constructed inactive, and set again by halt.
    */
   public boolean stopped;
   /**
    * Guarded by this tracker's lock; true while a batch load started by flushPending is
    * outstanding.
    */
   public boolean flushing;


   /**
    * Order matters: the session count must be read before the uploader and sampler, which both
    * take it, and the handler thread must be running before the first SessionTask is posted.
    */
   public EventTracker(Context context, SessionState session, ConfigProvider config, boolean active, String appKey, CallContext store) {
      this.store = store;
      // Captured before being replaced, since setDefaultUncaughtExceptionHandler overwrites it for
      // every thread.
      this.defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
      Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionHandlerImpl(this, 1));
      this.config = config;
      this.context = context;
      String prefsName = StringFog.decrypt("", "");
      String prefsKey = StringFog.decrypt("", "");
      CallContext prefs = new CallContext(context, prefsName, prefsKey);
      String dispatcherName = StringFog.decrypt("", "");
      String dispatcherKey = StringFog.decrypt("", "");
      this.dispatcher = new EventDispatcher(prefs, dispatcherName, dispatcherKey);

      // count the sessions started so far
      String storedCount = prefs.get(SESSION_COUNT_KEY);
      int sessionCount;
      // A stored "5" gives 6, and an empty or missing value gives 1; a non-numeric value makes
      // parseInt throw and aborts construction.
      if (!TextUtils.isEmpty(storedCount)) {
         sessionCount = Integer.parseInt(storedCount) + 1;
      } else {
         sessionCount = 1;
      }

      // Written back at once, so the count rises even if a later step of the constructor throws.
      prefs.put(SESSION_COUNT_KEY, "" + sessionCount);
      String installId = prefs.get(UUID_KEY);
      // Created only when absent, so the ID stays the same across sessions.
      if (TextUtils.isEmpty(installId)) {
         installId = UUID.randomUUID().toString();
         prefs.put(UUID_KEY, installId);
      }

      String lastSync = SdkCore.getInstance().storage.get(SdkRuntime.LAST_SYNC_KEY);
      long lastSyncTime = !TextUtils.isEmpty(lastSync) ? Long.parseLong(lastSync) : 0L;
      this.uploader = new EventUploader(context, session, sessionCount, installId, lastSyncTime);
      this.networkMonitor = new ConfigHolder(context);
      this.enabled = false;
      String threadName = StringFog.decrypt("", "");
      HandlerThread thread = new HandlerThread(threadName);
      thread.start();
      Looper looper = thread.getLooper();
      this.handler = new Handler(looper);
      this.sampler = new EventSampler(sessionCount);
      this.stopped = !active;
      this.appKey = appKey;
      // Clears anything queued on the new handler and posts a SessionTask to run at once, the same
      // steps as restartTimer(true).
      synchronized (this) {
         this.handler.removeCallbacksAndMessages(null);
         this.handler.postDelayed(new SessionTask(this, 2), 0);
      }

      this.connectionListener = new ConnectionListener(this);
      ConnectivityReceiver receiver = this.networkMonitor.receiver;
      synchronized (receiver) {
         receiver.listeners.add(this.connectionListener);
      }

      FlushTask flushTask = new FlushTask(this);
      this.eventQueue = new EventQueue(flushTask);
      ActivityTracker activityTracker = ActivityTracker.getInstance();
      this.lifecycleObserver = new LifecycleObserver(this, 3);
      synchronized (activityTracker) {
         activityTracker.observers.add(this.lifecycleObserver);
      }

      SdkRuntime sdk = SdkCore.getInstance();
      InitCallback initCallback = new InitCallback(this, 3);
      Handler sdkHandler = sdk.handler;
      // When the SDK handler is null, the init callback is never posted.
      if (sdkHandler != null) {
         sdkHandler.post(new ActionTask(10, sdk, initCallback));
      }
   }

   public static void clearFlushing(EventTracker tracker) {
      synchronized (tracker) {
         tracker.flushing = false;
      }
   }

   /**
    * Runs only when enabled, a non-empty session ID exists and no flush is outstanding. The check
    * and the setting of flushing happen under one lock, since the nested blocks re-enter it, so
    * two callers can't both start a load.
    */
   public static void flushPending(EventTracker tracker) {
      synchronized (tracker) {
         boolean enabled;
         synchronized (tracker) {
            enabled = tracker.enabled;
         }

         if (enabled) {
            SessionState session = tracker.uploader.session;
            String sessionId;
            synchronized (session) {
               sessionId = session.sessionId;
            }

            if (!TextUtils.isEmpty(sessionId)) {
               boolean flushing;
               synchronized (tracker) {
                  flushing = tracker.flushing;
               }

               if (!flushing) {
                  synchronized (tracker) {
                     tracker.flushing = true;
                  }

                  Logger.log(LOG_TAG, StringFog.decrypt("", ""));
                  EventDispatcher dispatcher = tracker.dispatcher;
                  JsonConfig snapshot = tracker.getConfig();
                  JSONObject settings;
                  synchronized (snapshot) {
                     settings = (JSONObject) snapshot.data;
                  }

                  // Batch size comes from the config snapshot and is 40 when the key is missing or
                  // not an integer.
                  int batchSize = settings.optInt(StringFog.decrypt("", ""), 40);
                  TrackerCallback callback = new TrackerCallback(tracker, 10);
                  // The load runs on the CallContext handler and reports to the TrackerCallback.
                  CallContext.getHandler().post(new LoadEventsTask(dispatcher, batchSize, callback));
               }
            }
         }
      }
   }

   /**
    * Every event goes into the payload in list order, and sampled ones are also posted to the
    * dispatcher. The batch is posted to the uploader's handler with the connectivity state at call
    * time; the result handler gets the payload, the original events and the callback.
    */
   public static void uploadEvents(EventTracker tracker, ArrayList events, DispatchWrapper callback) {
      JSONArray payload = new JSONArray();
      int size = events.size();
      int index = 0;
      while (index < size) {
         Object item = events.get(index);
         index++;
         QueuedEvent event = (QueuedEvent) item;
         JSONObject json;
         synchronized (event) {
            json = event.record.json;
         }

         // Copies the TIMESTAMP value under a second key when that key is absent; optLong yields 0
         // if no timestamp exists.
         if (!json.has(StringFog.decrypt("", ""))) {
            try {
               json.put(StringFog.decrypt("", ""), json.optLong(EventConstants.TIMESTAMP));
            } catch (JSONException e) {
            }
         }

         if (tracker.sampler.isSampled(json)) {
            EventDispatcher dispatcher = tracker.dispatcher;
            EventRecord record = event.record;
            synchronized (dispatcher) {
            }
            CallContext.getHandler().post(new PlayerEventTask(dispatcher, record, null, 0));
         }

         payload.put(json);
      }

      EventUploader uploader = tracker.uploader;
      boolean connected = tracker.networkMonitor.receiver.isConnected();
      UploadResultHandler resultHandler = new UploadResultHandler(tracker, payload, events, callback);
      uploader.handler.post(new BatchSendTask(uploader, connected, payload, resultHandler));
   }

   /**
    * Undoes the constructor's registrations in this order: disables tracking, empties and quits
    * the handler thread, detaches the lifecycle observer, unregisters the connectivity receiver
    * and its listener, then stops the event queue. eventQueue is null afterwards.
    */
   public final synchronized void shutdown() {
      this.enabled = false;
      Handler handler = this.handler;
      if (handler != null) {
         handler.removeCallbacksAndMessages(null);
         // quitSafely ends the thread after messages already due are handled; anything posted
         // later is not delivered.
         handler.getLooper().quitSafely();
      }

      ActivityTracker activityTracker = ActivityTracker.getInstance();
      synchronized (activityTracker) {
         activityTracker.observers.remove(this.lifecycleObserver);
      }

      ConfigHolder monitor = this.networkMonitor;
      ConnectivityReceiver receiver = monitor.receiver;
      receiver.context.unregisterReceiver(receiver);
      monitor.released = true;
      ConnectionListener listener = this.connectionListener;
      if (listener != null) {
         ConnectivityReceiver current = this.networkMonitor.receiver;
         synchronized (current) {
            current.listeners.remove(listener);
         }
      }

      this.eventQueue.stop();
      this.eventQueue = null;
   }

   /**
    * Marks the tracker stopped and posts a SessionTask now, then clears the tracker's handler and
    * re-posts a fresh SessionTask through restartTimer. Any exception is logged instead of thrown.
    */
   public final void halt() {
      try {
         this.stopped = true;
         EventPoster.postNow(new SessionTask(this, 1));
         synchronized (this) {
            Handler handler = this.handler;
            if (handler != null) {
               handler.removeCallbacksAndMessages(null);
            }

            this.restartTimer(true);
         }
      } catch (Exception e) {
         DebugLog.logError(LOG_TAG, StringFog.decrypt("", ""), e, false);
      }
   }

   /**
    * Runs only when consent is granted; the listener list is copied under the lock, and the copy
    * is handed to EventPoster with the event.
    */
   public final void forwardEvent(JSONObject event) {
      ConsentState consent = ConsentState.getInstance();
      boolean granted;
      synchronized (consent) {
         granted = consent.granted;
      }

      if (granted) {
         ArrayList listeners;
         synchronized (this) {
            listeners = new ArrayList<>(this.dataListeners);
         }

         EventPoster.post(new ActionTask(listeners, event, 21, false));
      }
   }

   /**
    * Returns the SDK-wide snapshot; the lock taken is this tracker's, not the snapshot's.
    */
   public final synchronized ConfigSnapshot getConfig() {
      return SdkCore.getInstance().snapshot;
   }

   public final synchronized void addStatusListener(StatusListener listener) {
      this.statusListeners.add(listener);
   }

   public final synchronized void addDataListener(DataListener listener) {
      this.dataListeners.add(listener);
   }

   /**
    * Blocked names are logged and dropped without invoking callback. Other names go to the
    * uploader's handler with the current connectivity and a result callback that wraps callback.
    * Exceptions, such as from the config lookup, are logged, not thrown.
    */
   public final void trackEvent(String name, JSONObject event, JSONObject extras, ActionTask callback) {
      StringBuilder builder = new StringBuilder();
      DebugLog.appendText("", "", name, builder);
      Logger.logWithData(LOG_TAG, LOG_TAG, DebugLog.toText("", "", builder), event, true);

      try {
         if (!this.getConfig().getBlockedEvents().contains(name)) {
            Logger.log(LOG_TAG, StringFog.decrypt("", "") + name);
            EventUploader uploader = this.uploader;
            ConnectivityReceiver receiver = this.networkMonitor.receiver;
            boolean connected;
            synchronized (receiver) {
               connected = receiver.connected;
            }

            EventResultCallback resultCallback = new EventResultCallback(5, this, callback);
            synchronized (uploader) {
               uploader.handler.post(new TrackEventTask(uploader, name, event, extras, connected, resultCallback));
            }
            return;
         }

         Logger.log(LOG_TAG,
               StringFog.decrypt("", "") + name
               + StringFog.decrypt("", ""));
      } catch (Exception e) {
         DebugLog.logErrorFull(LOG_TAG, StringFog.decrypt("", ""), e, false, false, true);
      }
   }

   /**
    * true clears the tracker's handler and posts a SessionTask at once; false instead posts a
    * flush through the dispatcher on the CallContext handler.
    */
   public final synchronized void restartTimer(boolean immediate) {
      if (immediate) {
         this.handler.removeCallbacksAndMessages(null);
         this.handler.postDelayed(new SessionTask(this, 2), 0);
      } else {
         EventDispatcher dispatcher = this.dispatcher;
         FlushTask flushTask = new FlushTask(this);
         CallContext.getHandler().post(new ActionTask(1, dispatcher, flushTask));
      }
   }
}
