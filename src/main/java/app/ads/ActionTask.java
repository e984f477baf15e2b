/*
 * Runs one of many small jobs chosen by an integer action code. execute() switches on action and
 * casts owner and data to the types that code expects, so pairing a code with the wrong objects
 * fails with ClassCastException at run time. Several cases pass follow-up work to EventPoster or
 * the main handler. For example, case 5 builds a hashed string and posts a new ActionTask with
 * code 14, which loads that string into a WebView held by the first task. Codes 16, 19, 20 and 21
 * hand off to private helpers, and any unlisted code runs the default segment-report branch.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.ISAdQualityCustomMediationRevenue;
import com.ironsource.adqualitysdk.sdk.ISAdQualityLogLevel;
import com.ironsource.adqualitysdk.sdk.ISAdQualitySegment;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import callbacks.SessionCallback;
import core.EventIdLookup;
import core.SendTask;
import core.Session;
import metrics.MetricReporter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import text.Strings;
import ui.ActivityTracker;
import app.ads.WebClientProvider;
import web.WebClientHost;

public final class ActionTask extends BaseTask {
  /**
   * Selects the branch in execute(); codes 0 through 22 each have a case, and every other value
   * runs the default branch.
   */
  public final int action;

  /**
   * Per-action argument, cast inside each case to whatever that case needs; for action 14's owner
   * task it must be a WebView.
   */
  public final Object data;

  /**
   * Object the action works on, also cast per case; case 14 expects it to be another ActionTask.
   */
  public final Object owner;

  public ActionTask(final int action, final Object owner, final Object data) {
    this.action = action;
    this.owner = owner;
    this.data = data;
  }

  /**
   * Sets the same three fields as the other constructor in a different parameter order; the
   * swapped flag is never read.
   */
  public ActionTask(final Object data, final Object owner, final int action, final boolean swapped) {
    this.action = action;
    this.data = data;
    this.owner = owner;
  }

  /**
   * Used by action 16, with owner as a DispatchWrapper and data as a String name. It returns at
   * once when the manager's disabled flag is set. Otherwise it calls load with the wrapper's
   * context, key, params and callback. If anything is thrown, it posts a FailureReason.EXCEPTION
   * to the load listener on the main thread, stores the deepest cause's text in the manager's
   * errors map under the wrapper key, and reports the original exception.
   */
  private final void startLoad() {
    if (((EventManager) ((DispatchWrapper) this.owner).target).disabled.get()) {
      return;
    }
    Logger.info(StringFog.decrypt("", ""),
        StringFog.decrypt("", "") + (String) this.data);
    try {
      DispatchWrapper wrapper = (DispatchWrapper) this.owner;
      ((EventManager) wrapper.target).load((Context) wrapper.context, (String) wrapper.key, (String) this.data,
          (LoadParams) wrapper.params, (BaseTask) wrapper.callback);
      return;
    } catch (Throwable e) {
      LoadListener loadListener = ((EventManager) ((DispatchWrapper) this.owner).target).loadListener;
      if (loadListener != null) {
        String name = (String) this.data;
        FailureReason reason = FailureReason.EXCEPTION;
        EventPoster.runOnMain(new PlayerEventTask(loadListener, name, reason, 11));
      }
      EventManager eventManager = (EventManager) ((DispatchWrapper) this.owner).target;
      HashMap errors;
      // Only reading the map reference happens under the manager's lock; the put below runs
      // outside it.
      synchronized (eventManager) {
        errors = eventManager.errors;
      }
      String key = (String) ((DispatchWrapper) this.owner).key;
      // Store the root cause of the failure
      Throwable cause;
      // Follows getCause to the end of the chain; a RuntimeException wrapping an IOException
      // stores the IOException's toString().
      for (cause = e; cause.getCause() != null; cause = cause.getCause()) {}
      errors.put(key, cause.toString());
      DebugLog.reportException(StringFog.decrypt("", ""),
          StringFog.decrypt("", "") + (String) this.data, e,
          true, true, true);
      return;
    }
  }

  /**
   * Used by action 19. It saves the JSON payload through the tracker's uploader, then builds a URL
   * from the endpoint base URL, a separator and a path, and sends the payload on a new
   * single-thread executor. The path comes from a nested object in the server config when that
   * object exists. Otherwise, depending on SdkCore's alternateMode, it falls back to defaultUrl or
   * alternateUrl.
   */
  private final void sendEvent() {
    Session session = (Session) ((ResponseHandler) this.owner).session;
    JSONObject payload = (JSONObject) this.data;
    ((EventTracker) session.tracker).uploader.save(payload);
    EventTracker tracker = (EventTracker) session.tracker;
    RequestSender sender = tracker.sender;
    EndpointConfig endpoint = tracker.endpoint;
    String path;
    // Both branches read the same nested object and differ only in which config URL serves as the
    // fallback.
    if (!SdkCore.getInstance().alternateMode) {
      ServerConfig config = tracker.getConfig();
      JSONObject json;
      synchronized (config) {
        json = (JSONObject) config.json;
      }
      JSONObject object = json.optJSONObject(StringFog.decrypt("", ""));
      if (object != null) {
        path = object.optString(StringFog.decrypt("", ""), config.defaultUrl);
      } else {
        path = config.defaultUrl;
      }
    } else {
      ServerConfig config = tracker.getConfig();
      JSONObject json;
      synchronized (config) {
        json = (JSONObject) config.json;
      }
      JSONObject object = json.optJSONObject(StringFog.decrypt("", ""));
      if (object != null) {
        path = object.optString(StringFog.decrypt("", ""), config.alternateUrl);
      } else {
        path = config.alternateUrl;
      }
    }
    String baseUrl = endpoint.baseUrl;
    // A null base URL or path becomes an empty string rather than the text "null".
    String url = new StringBuilder().append(baseUrl == null ? "" : baseUrl).append(StringFog.decrypt("", ""))
        .append(path == null ? "" : path).toString();
    SessionCallback callback = new SessionCallback(session, 6);
    // Only an empty URL skips sending; that path logs a verbose message instead.
    if (!TextUtils.isEmpty(url)) {
      SendTask sendTask = new SendTask(4, url, payload);
      // A closed sender drops the send after a debug log, though the payload was already saved
      // above.
      if (sender.closed) {
        Logger.debug(RequestSender.TAG,
            StringFog.decrypt("",
                ""));
        return;
      }
      PlayerEventTask task = new PlayerEventTask(sender, callback, sendTask, 20);
      try {
        // Each send gets its own executor; calling shutdown right after execute still lets the
        // queued task run and then frees the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(task);
        executor.shutdown();
        return;
      } catch (Throwable e) {
        DebugLog.logException(ThreadUtils.TAG, StringFog.decrypt("", ""), e, false);
        return;
      }
    }
    String senderTag = RequestSender.TAG;
    String message = StringFog.decrypt("",
        "");
    // With debug logging on, the verbose line is always printed; otherwise it is printed only if
    // the log config allows VERBOSE.
    if (Logger.isDebugEnabled()) {
      Log.v(Logger.formatTag(senderTag), message);
      return;
    }
    if (Logger.getLogConfig().shouldPrintLog(ISAdQualityLogLevel.VERBOSE)) {
      Log.v(Logger.formatTag(senderTag), message);
    }
  }

  /**
   * Used by action 20, with owner as an EventBatch. It saves the payload, then removes every key
   * named in two arrays: the client config's filters entry under filterKey, and an array in the
   * provider JSON. It then truncates what remains to a size limit, keeping the protected key.
   * Finally it posts the record to the dispatcher on the main handler, sends the resulting
   * payload, and runs the control task on the main thread.
   */
  private final void trackEvent() {
    TrackerHandle handle = ((EventBatch) this.owner).handle;
    JSONObject payload = (JSONObject) this.data;
    ((EventTracker) handle.tracker).uploader.save(payload);
    EventTracker tracker = (EventTracker) handle.tracker;
    ControlTask controlTask = new ControlTask(handle, 19);
    // An empty synchronized block only takes and releases the lock, so it waits for any thread
    // that currently holds the dispatcher.
    synchronized (tracker.dispatcher) {}
    ConfigProvider provider = tracker.getConfig();
    ClientConfig clientConfig = (ClientConfig) provider.clientConfig;
    JSONObject filters = clientConfig.filters;
    String filterKey = clientConfig.filterKey;
    ArrayList excludedKeys = new ArrayList<>();
    JSONArray array = filters.optJSONArray(filterKey);
    if (array != null) {
      excludedKeys = JsonUtils.toList(array);
    }
    JSONObject providerJson;
    synchronized (provider) {
      providerJson = (JSONObject) provider.json;
    }
    String key = StringFog.decrypt("", "");
    ArrayList defaultKeys = new ArrayList<>();
    JSONArray array1 = providerJson.optJSONArray(key);
    // If the provider array is missing, nothing is added and only the filter keys are removed.
    excludedKeys.addAll(array1 != null ? JsonUtils.toList(array1) : defaultKeys);
    // Remove the excluded keys from the payload
    int size = excludedKeys.size();
    int i = 0;
    while (i < size) {
      Object excludedKey = excludedKeys.get(i);
      i++;
      payload.remove((String) excludedKey);
    }
    EventRecord record = new EventRecord(payload);
    RecordGuard guard = new RecordGuard(record);
    ConfigProvider provider2 = tracker.getConfig();
    int limit;
    // The limit defaults to 9850. In alternate mode, when a boolean flag in the config is true, a
    // different key is read instead with a default of 1000000.
    sizeLimit: {
      if (SdkCore.getInstance().alternateMode) {
        JSONObject json1;
        synchronized (provider2) {
          json1 = (JSONObject) provider2.json;
        }
        if (json1.optBoolean(StringFog.decrypt("", ""), false)) {
          JSONObject json2;
          synchronized (provider2) {
            json2 = (JSONObject) provider2.json;
          }
          limit = json2.optInt(StringFog.decrypt("", ""), 1000000);
          break sizeLimit;
        }
      }
      JSONObject json1;
      synchronized (provider2) {
        json1 = (JSONObject) provider2.json;
      }
      limit = json1.optInt(StringFog.decrypt("", ""), 9850);
    }
    // Truncation holds the guard lock, the same lock used below to read the payload back before
    // sending.
    synchronized (guard) {
      JSONObject recordPayload = record.payload;
      if (recordPayload != null) {
        JsonUtils.truncate(recordPayload, limit, Arrays.asList(new String[]{EventConstants.PROTECTED_KEY}));
      }
    }
    EventDispatcher dispatcher = tracker.dispatcher;
    synchronized (dispatcher) {}
    // The record posted here and the payload sent below are the same object, so both see the
    // filtered, truncated payload.
    CallContext.mainHandler().post(new PlayerEventTask(dispatcher, record, controlTask, 0));
    JSONObject finalPayload;
    synchronized (guard) {
      finalPayload = record.payload;
    }
    tracker.send(finalPayload);
    EventPoster.runOnMain(controlTask);
  }

  /**
   * Used by action 21, with data as a list of DataReceiver and owner as the JSON payload. For each
   * receiver it builds an Intent carrying the payload's string form and looks up the entries
   * registered for that action in the receiver context's LocalBroadcaster. A receiver whose
   * broadcaster is disabled is skipped.
   */
  private final void broadcastData() {
    ArrayList receivers = (ArrayList) this.data;
    int size = receivers.size();
    int i = 0;
    while (i < size) {
      Object item = receivers.get(i);
      i++;
      DataReceiver receiver = (DataReceiver) item;
      JSONObject payload = (JSONObject) this.owner;
      Context context = ((InitCallbacks) receiver.owner.target).context;
      String action = EventConstants.ACTION_DATA;
      int flags = BroadcastFlags.flags;
      Intent intent = new Intent(action).putExtra(EventConstants.EXTRA_DATA, payload.toString());
      LocalBroadcaster broadcaster = LocalBroadcaster.getInstance(context);
      // Skipping uses continue, so one disabled broadcaster does not stop the remaining receivers.
      if (!broadcaster.enabled) {
        continue;
      }
      HashMap receiverMap = broadcaster.receivers;
      synchronized (receiverMap) {
        intent.getAction();
        String type = intent.resolveTypeIfNeeded(broadcaster.appContext.getContentResolver());
        intent.getData();
        String scheme = intent.getScheme();
        intent.getCategories();
        // 8 is Intent.FLAG_DEBUG_LOG_RESOLUTION
        int debug;
        if ((intent.getFlags() & 8) != 0) {
          debug = 1;
        } else {
          debug = 0;
        }
        if (debug != 0) {
          Log.v(LocalBroadcaster.TAG,
              StringFog.decrypt("", "") + type
                  + StringFog.decrypt("", "") + scheme
                  + StringFog.decrypt("", "") + intent);
        }
        ArrayList entries = (ArrayList) broadcaster.actions.get(intent.getAction());
        if (entries != null) {
          if (debug != 0) {
            Log.v(LocalBroadcaster.TAG, StringFog.decrypt("", "") + entries);
          }
          if (entries.size() > 0) {
            if (entries.get(0) != null) {
              throw new ClassCastException();
            }
            if (debug != 0) {
              StringFog.decrypt("", "");
              throw null;
            }
            throw null;
          }
        }
      }
    }
  }

  @Override
  public final void execute() {

    // Each case documents the types it expects for owner and data.
    switch (this.action) {

      case 0:
        // Owner is an EventDispatcher and data an EventRecord; this submits the dispatcher prefix
        // joined with the record id.
        EventDispatcher eventDispatcher = (EventDispatcher) this.owner;
        EventRecord eventRecord = (EventRecord) this.data;
        eventDispatcher.context.submit(eventDispatcher.prefix + eventRecord.id);
        break;

      case 1:
        // Looks up an integer for the prefix plus a fixed suffix. Any failure leaves i at 0, and
        // the value is passed to a RetryCheckTask on the main thread.
        final EventDispatcher eventDispatcher2 = (EventDispatcher) this.owner;
        int i = 0;
        final CallContext callContext = eventDispatcher2.context;
        final String format =
            Strings.concat(
                eventDispatcher2.prefix,
                StringFog.decrypt("", ""),
                new StringBuilder());
        EventIdLookup lookup = (EventIdLookup) callContext.target;
        try {
          i = ((EventIdStore) lookup.store).lookup(format);
        } catch (final Throwable unused) {
        }
        EventPoster.runOnMain(new RetryCheckTask(this, i));
        break;

      case 2:
        // Applies the ViewVisitor in data to each registered view. size is read once, so views
        // added during the loop are not visited.
        ObserverRegistry observerRegistry = (ObserverRegistry) this.owner;
        ArrayList views = observerRegistry.views;
        int size = views.size();
        for (int i2 = 0; i2 < size; i2++) {
          ((ViewVisitor) this.data).visit((View) views.get(i2));
        }
        break;

      case 3:
        // Tracks the String in data as a one-element list through the event manager reached via
        // the call context.
        CallContext callContext2 = (CallContext) this.owner;
        ((InitCallbacks) ((DispatchWrapper) callContext2.target).target).eventManager
            .track(StringFog.decrypt("", ""), Collections.singletonList((String) this.data));
        break;

      case 4:
        ((EventListener3) this.owner).listener.onEvents((ArrayList) this.data);
        break;

      case 5:
        // Fills placeholders in the origin template with the settings id, the primary value, and
        // the secondary value (or removes that placeholder when not enabled), then the writer's
        // value. If any step throws, the partly filled template is still hashed. The hash goes to
        // the main thread as action 14 with this task as owner, so this task's data must be the
        // WebView.
        StoreWriteTask storeWriteTask = (StoreWriteTask) this.owner;
        String origin = StoreWriteTask.ORIGIN.template;
        try {
          String placeholder = StringFog.decrypt("", "");
          SdkSettings settings = SdkCore.getInstance().settings;
          JSONObject settingsJson;
          synchronized (settings) {
            settingsJson = (JSONObject) settings.json;
          }
          origin = origin.replace(placeholder, settingsJson.optString(StringFog.decrypt("", ""), settings.defaultId));
          origin = origin.replace(StringFog.decrypt("", ""), StoreWriteTask.ORIGIN.primary);
          origin =
              storeWriteTask.enabled
                  ? origin.replace(StringFog.decrypt("", ""), StoreWriteTask.ORIGIN.secondary)
                  : origin.replace(StringFog.decrypt("", ""), "");
          origin = origin.replace(StringFog.decrypt("", ""), storeWriteTask.value);
        } catch (Throwable th) {
          Logger.debug(StoreWriteTask.TAG,
              StringFog.decrypt("", "")
                  + th.getLocalizedMessage());
        }
        String digest = DebugLog.hash(origin.getBytes());
        EventPoster.runOnMain(new ActionTask(14, this, digest));
        break;

      case 6:
        try {
          // Raw screen coordinates are rounded, so 12.6 becomes 13. Only points within 0 to width
          // and 0 to height from the device info are stored as lastTouch, with wall-clock and
          // elapsed time; other points are logged and dropped.
          int round = Math.round(((MotionEvent) this.data).getRawX());
          int round2 = Math.round(((MotionEvent) this.data).getRawY());
          if (round >= 0 && round2 >= 0 && round <= JsonUtils.parse(MetricKeys.getDeviceInfo(), false).optInt(MetricKeys.WIDTH_KEY) && round2 <= JsonUtils.parse(MetricKeys.getDeviceInfo(), false).optInt(MetricKeys.HEIGHT_KEY)) {
            long timeInMillis = Calendar.getInstance().getTimeInMillis();
            long elapsedRealtime = SystemClock.elapsedRealtime();
            TouchPoint touchPoint = new TouchPoint(round, round2, timeInMillis, elapsedRealtime);
            TouchArgs touchArgs = (TouchArgs) this.owner;
            synchronized (touchArgs) {
              touchArgs.lastTouch = touchPoint;
            }
            break;
          } else {
            Logger.debug(StringFog.decrypt("", ""),
                StringFog.decrypt("",
                    "") + round + StringFog.decrypt("", "") + round2
                    + StringFog.decrypt("", ""));
            break;
          }
        } catch (Throwable th) {
          DebugLog.logException(StringFog.decrypt("", ""),
              StringFog.decrypt("", ""), th, false);
          break;
        }

      case 7:
        // Only event names in TRACKED_EVENTS schedule a serial ControlTask; others do nothing.
        if (EventConstants.TRACKED_EVENTS.contains((String) this.data)) {
          EventPoster.runSerially(new ControlTask(this, 1));
          break;
        } else {
          break;
        }

      case 8:
        // Stores the listener first, then calls onReady at once if the config is already ready.
        // The ready flag is read under the config lock.
        SdkConfig sdkConfig = (SdkConfig) this.owner;
        sdkConfig.readyListener = (ReadyListener) this.data;
        boolean ready;
        synchronized (sdkConfig) {
          ready = sdkConfig.ready;
        }
        if (ready) {
          ((ReadyListener) this.data).onReady();
          break;
        }
        break;

      case 9:
        // If the config is ready, the callback completes now; otherwise it waits in pendingList.
        final SdkConfig initConfig = (SdkConfig) this.owner;
        boolean ready2;
        synchronized (initConfig) {
          ready2 = initConfig.ready;
        }
        if (ready2) {
          ((InitCallback) this.data).complete();
          break;
        } else {
          ((SdkConfig) this.owner).pendingList.add((InitCallback) this.data);
          break;
        }

      case 10:
        // Unlike case 9, the Refreshable is always added to deferredList and is also refreshed at
        // once when ready.
        SdkConfig refreshConfig = (SdkConfig) this.owner;
        refreshConfig.deferredList.add((Refreshable) this.data);
        boolean ready3;
        synchronized (refreshConfig) {
          ready3 = refreshConfig.ready;
        }
        if (ready3) {
          ((Refreshable) this.data).refresh();
          break;
        }
        break;

      case 11:
        // Converts the custom mediation revenue into a RevenueEvent marked custom, tracks it as a
        // single JSON item, and then sets the reporter's reported flag.
        RevenueReporter revenueReporter = (RevenueReporter) this.owner;
        EventManager eventManager = revenueReporter.eventManager;
        String eventName = StringFog.decrypt("", "");
        ISAdQualityCustomMediationRevenue revenue = (ISAdQualityCustomMediationRevenue) this.data;
        RevenueEvent mediationObj = new RevenueEvent();
        mediationObj.custom = true;
        mediationObj.revenue = revenue.getRevenue();
        mediationObj.network = RevenueReporter.networkName(revenue.getMediationNetwork());
        mediationObj.placement = revenue.getPlacement();
        eventManager.track(eventName, Collections.singletonList(mediationObj.toJson()));
        revenueReporter.reported = true;
        break;

      case 12:
        MediaLoader.handleLoaded((MediaLoader) ((PlayerEventTask) this.owner).third, (ArrayList) this.data);
        break;

      case 13:
        VideoAdLoader videoAdLoader = (VideoAdLoader) this.owner;
        videoAdLoader.listener.onLoaded(
                videoAdLoader.request,
                videoAdLoader.options,
                (ArrayList) this.data);
        break;

      case 14:
        // Owner is the case-5 ActionTask, whose data holds the WebView. The URL is loaded only
        // when the view has a handler or a root view.
        WebView webView = (WebView) ((ActionTask) this.owner).data;
        String str11 = (String) this.data;

        if (webView != null && (webView.getHandler() != null || webView.getRootView() != null)) {
          StringBuilder builder = new StringBuilder();
          DebugLog.appendAll("", "", str11, builder);
          webView.loadUrl(builder.append(StringFog.decrypt("", "")).toString());
        }
        break;

      case 15:
        ((LogListener) this.data).onLog((String) this.owner);
        break;

      case 16:
        startLoad();
        break;

      case 17:
        ActivityTracker activityTracker = (ActivityTracker) this.owner;
        activityTracker.started = true;
        ((ActivityCallback) activityTracker.callback).onActivity((Activity) this.data);
        break;

      case 18:
        // A null or empty result string posts a log task on the main handler; the background
        // MetricResultTask receives the empty flag in both cases.
        final MetricReporter metricReporter = (MetricReporter) ((PlayerEventTask) this.owner).second;
        final boolean empty = TextUtils.isEmpty((String) this.data);
        if (empty) {
          CallContext logContext = ((Registry) ((ControlTask) ((ControlTask) metricReporter.task).target).target).sdk.logContext;
          String logTag = StringFog.decrypt("", "");
          String logMessage = StringFog.decrypt("", "");
          CallContext.mainHandler().post(new LogTask(logContext, logTag, logMessage, 1));
        }
        EventPoster.runInBackground(new MetricResultTask(metricReporter, empty));
        break;

      case 19:
        sendEvent();
        break;

      case 20:
        trackEvent();
        break;

      case 21:
        broadcastData();
        break;

      case 22:
        ((WebClientHost) ((Session) ((SessionCallback) this.owner).target).host).setProvider((WebClientProvider) this.data);
        break;

      default:
        // Owner is InitCallbacks and data an ISAdQualitySegment. Before initialization it only
        // logs a warning. Otherwise the segment's custom data seeds a JSON object, and each field
        // is added only when set. Unset values are -1 for age, level and purchase total, 0 for the
        // creation date, null for the paying flag, and empty for name and gender. A JSONException
        // stops further fields, but the object is still reported.
        InitCallbacks initCallbacks = (InitCallbacks) this.owner;
        boolean initialized;
        synchronized (initCallbacks) {
          initialized = initCallbacks.initialized;
        }
        if (!initialized) {
          Logger.warn(StringFog.decrypt("", ""),
              StringFog.decrypt("",
                  ""));
          break;
        } else {
          CallContext segmentContext = ((InitCallbacks) this.owner).segmentContext;
          if (segmentContext != null) {
            ISAdQualitySegment segment = (ISAdQualitySegment) this.data;
            EventTracker tracker = (EventTracker) segmentContext.target;
            String segmentEvent = StringFog.decrypt("", "");
            Map<String, String> customData = segment.getCustomData();
            JSONObject object = new JSONObject(customData);
            try {
              if (!TextUtils.isEmpty(segment.getName())) {
                object.put(StringFog.decrypt("", ""), segment.getName());
              }
              if (segment.getAge() != -1) {
                object.put(StringFog.decrypt("", ""), segment.getAge());
              }
              if (!TextUtils.isEmpty(segment.getGender())) {
                object.put(StringFog.decrypt("", ""), segment.getGender());
              }
              if (segment.getLevel() != -1) {
                object.put(StringFog.decrypt("", ""), segment.getLevel());
              }
              if (segment.getIsPaying() != null) {
                object.put(StringFog.decrypt("", ""), segment.getIsPaying().get());
              }
              if (segment.getInAppPurchasesTotal() != -1.0) {
                object.put(StringFog.decrypt("", ""),
                    segment.getInAppPurchasesTotal());
              }
              if (segment.getUserCreationDate() != 0L) {
                object.put(StringFog.decrypt("", ""),
                    segment.getUserCreationDate());
              }
            } catch (JSONException e) {
            }
            tracker.report(segmentEvent, object, null, null);
          }
          break;
        }
    }
  }
}
