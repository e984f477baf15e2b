/*
 * Runs one of several unrelated jobs in execute, chosen by kind, and reads its five Object fields
 * with a different meaning for each kind. Kind 0 initializes the ad quality SDK from its config
 * and wires up tracker, managers and session. Kind 1 fetches a remote payload, decrypts it and
 * caches it with a timestamp, and while offline it queues itself on the connectivity receiver.
 * Kind 2 registers a lowercased cache key, kinds 3 to 6 post or forward tracking work, and any
 * other kind creates or refreshes a session entry. The constructors only store fields, so callers
 * must pass objects whose runtime types match the casts of the chosen kind.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.ISAdQualityConfig;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;
import com.ironsource.adqualitysdk.sdk.ISAdQualityLogLevel;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

import app.tasks.ReadyTask;
import a6.AdHolder;
import f2.LogText;
import y4.InitAdapter;

public final class AdInitTask extends Task2 {
    /**
     * For kind 1, owner is an AdContext, source a BaseRequest, payload the URL, host the cache key
     * and holder the LogListener; the other kinds map these fields to other types.
     */
    public final Object source;
    public final Object owner;
    public final Object payload;
    public final Object host;
    public final Object holder;
    /**
     * Picks the branch of execute: 0 to 6 each have their own case, and any other value falls to
     * the session-entry branch.
     */
    public final int kind;

    /**
     * Stores the listener as source and the key-event callback as owner, which is the layout that
     * kinds 4, 5 and 6 read back.
     */
    public AdInitTask(TrackingListener listener, JSONObject json, View view, Object extra, KeyEvent.Callback callback, int kind) {
        super();
        this.kind = kind;
        this.source = listener;
        this.payload = json;
        this.host = view;
        this.holder = extra;
        this.owner = callback;
    }

    /**
     * The first argument goes to owner and the rest go to source, payload, host and holder, in
     * that order.
     */
    public AdInitTask(Object first, Object second, Object third, Object fourth, Object fifth, int kind) {
        super();
        this.kind = kind;
        this.owner = first;
        this.source = second;
        this.payload = third;
        this.host = fourth;
        this.holder = fifth;
    }

    /**
     * Same as the general constructor except that the string goes to payload and the argument
     * after it goes to source.
     */
    public AdInitTask(Object first, String s, Object second, Object third, Object fourth, int kind) {
        super();
        this.kind = kind;
        this.owner = first;
        this.payload = s;
        this.source = second;
        this.host = third;
        this.holder = fourth;
    }

    // Decrypts the encoded payload of the given JSON; returns the input unchanged when it carries none.
    public static String decryptPayload(String s) throws JSONException {
        // Text that is not a JSON object throws JSONException to the caller; every later failure
        // is only logged.
        JSONObject object = new JSONObject(s);
        String encoded = object.optString(StringFog.decrypt("", ""));
        // optString yields an empty string for an absent field, so a response without the
        // encrypted field is returned exactly as given.
        if (TextUtils.isEmpty(encoded)) {
            return s;
        }
        // The IV and the salt arrive as hex text in two more fields of the same object.
        String ivHex = object.optString(StringFog.decrypt("", ""));
        String saltHex = object.optString(StringFog.decrypt("", ""));
        String password = AdContext.payloadPassword;
        String tag = AppInfo.tag;
        StringBuilder builder = new StringBuilder();
        try {
            // Flag 0 is the default Base64 alphabet; if fewer than 16 bytes decode, the slice
            // below throws and the outer catch leaves the result empty.
            byte[] decoded = Base64.decode(encoded.getBytes(), 0);
            // the cipher text starts after the first 16 bytes
            byte[] cipherText = Arrays.copyOfRange(decoded, 16, decoded.length);
            InputStream stream = null;
            try {
                // Each pair of hex digits becomes one byte with the first digit shifted left by
                // four, so "1f" gives 16 + 15 = 31; an odd length makes charAt(i + 1) throw, and
                // that is caught below.
                int ivLength = ivHex.length();
                byte[] iv = new byte[ivLength / 2];
                for (int i = 0; i < ivLength; i += 2) {
                    int high = Character.digit(ivHex.charAt(i), 16) << 4;
                    iv[i / 2] = (byte) (Character.digit(ivHex.charAt(i + 1), 16) + high);
                }
                // The salt hex is decoded the same way as the IV.
                int saltLength = saltHex.length();
                byte[] salt = new byte[saltLength / 2];
                for (int i = 0; i < saltLength; i += 2) {
                    int high = Character.digit(saltHex.charAt(i), 16) << 4;
                    salt[i / 2] = (byte) (Character.digit(saltHex.charAt(i + 1), 16) + high);
                }
                Cipher cipher = Cipher.getInstance(StringFog.decrypt("", ""));
                // The password and salt are stretched through a single iteration into a 256-bit
                // key.
                PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 1, 256);
                // Only the first block-size bytes of the IV are used, so the IV hex must decode to
                // at least one block or the spec constructor throws.
                cipher.init(Cipher.DECRYPT_MODE,
                        SecretKeyFactory.getInstance(StringFog.decrypt("", ""), StringFog.decrypt("", ""))
                                .generateSecret(spec),
                        new IvParameterSpec(iv, 0, cipher.getBlockSize()));
                stream = new CipherInputStream(new ByteArrayInputStream(cipherText), cipher);
                StringFog.decrypt("", "");
                byte[] buffer = new byte[8192];
                // decoded once at the end, so that a character split between two reads stays whole
                ByteArrayOutputStream plain = new ByteArrayOutputStream();
                // Decrypted bytes are gathered until read returns -1 at the end of the stream.
                for (int read = stream.read(buffer); read > -1; read = stream.read(buffer)) {
                    plain.write(buffer, 0, read);
                }
                builder.append(new String(plain.toByteArray(), StringFog.decrypt("", "")));
            } catch (Throwable e) {
                // Any failure here leaves the builder empty, so the method returns an empty string
                // instead of throwing.
                DebugLog.log(tag, StringFog.decrypt("", ""), e, false);
            } finally {
                // The stream is closed on both success and failure, and an error while closing is
                // ignored.
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Throwable ignored) {
                    }
                }
            }
        } catch (Throwable e) {
            DebugLog.log(tag, StringFog.decrypt("", ""), e, false);
        }
        // Holds either the whole plain text or nothing.
        return builder.toString();
    }

    /**
     * Wraps this task, the request and the listener in a DeferredTask and adds it to the
     * receiver's pending list, under the same lock kind 1 uses to read the connected flag.
     */
    public void deferUntilReady(BaseRequest baseRequest, LogListener listener) {
        ConnectivityReceiver connectivity = ((AdContext) this.owner).monitor.connectivity;
        DeferredTask deferredTask = new DeferredTask(this, baseRequest, listener, 0);
        synchronized (connectivity) {
            connectivity.pending.add(deferredTask);
        }
    }

    @Override  // app.ads.Task2
    public final void execute() {
        switch (this.kind) {
            case 0: {
                try {
                    // userId starts as the config's value and is replaced further down only when
                    // the config did not set one.
                    String userId = ((ISAdQualityConfig) this.source).getUserId();
                    InitCallbacks callbacks = (InitCallbacks) this.owner;
                    ISAdQualityLogLevel logLevel = ((ISAdQualityConfig) this.source).getLogLevel();
                    // InitCallbacks fields are written under its own monitor, the same lock used
                    // later to read dataListenerEnabled.
                    synchronized (callbacks) {
                        callbacks.logLevel = logLevel;
                    }
                    // waits until no other thread holds the lock
                    synchronized ((InitCallbacks) this.owner) {
                    }
                    String tag = StringFog.decrypt("", "");
                    SdkLogger.log(tag, tag, StringFog.decrypt("", "") + (String) this.payload, true);
                    // host is dereferenced here, so a null Application fails at this point and is
                    // reported by the catch at the end.
                    Registry registry = Registry.getInstance(((Application) this.host).getApplicationContext());
                    synchronized (registry) {
                        registry.active = true;
                    }
                    InitCallbacks callbacks1 = (InitCallbacks) this.owner;
                    boolean testMode = ((ISAdQualityConfig) this.source).isTestMode();
                    synchronized (callbacks1) {
                        callbacks1.testMode = testMode;
                    }
                    if (((ISAdQualityConfig) this.source).isTestMode()) {
                        SdkLogger.debug(StringFog.decrypt("", ""), StringFog.decrypt("", ""));
                    }
                    try {
                        // Loads the named class if it exists; a lookup failure is ignored and init
                        // goes on.
                        Class.forName(StringFog.decrypt("", ""));
                    } catch (Throwable ignored) {
                    }
                    // Uses the activity's application context when an activity was given,
                    // otherwise the Application's; if both are null the metric keys are not
                    // initialized.
                    Context activity = (Activity) this.holder;
                    if (activity != null) {
                        synchronized (MetricKeys.class) {
                            MetricKeys.init(activity.getApplicationContext());
                        }
                    } else {
                        Context application = (Application) this.host;
                        if (application != null) {
                            MetricKeys.init(application.getApplicationContext());
                        }
                    }
                    // Copies the name, initialization source, COPPA flag and device id type from
                    // the config into the shared session.
                    InitCallbacks.getSession((InitCallbacks) this.owner).name = (String) this.payload;
                    InitCallbacks.getSession((InitCallbacks) this.owner).prefix = ((ISAdQualityConfig) this.source).getInitializationSource();
                    InitCallbacks.getSession((InitCallbacks) this.owner).visible = ((ISAdQualityConfig) this.source).getCoppa();
                    InitCallbacks.getSession((InitCallbacks) this.owner).value = ((ISAdQualityConfig) this.source).getDeviceIdType();
                    // Metadata replaces the session cache as a whole: the cache is cleared first,
                    // so keys from an earlier init do not remain.
                    if (((ISAdQualityConfig) this.source).getMetaData() != null) {
                        SessionState metaSession = InitCallbacks.getSession((InitCallbacks) this.owner);
                        Map<String, String> metaData = ((ISAdQualityConfig) this.source).getMetaData();
                        ((ConcurrentHashMap) metaSession.cache).clear();
                        if (metaData != null) {
                            ((ConcurrentHashMap) metaSession.cache).putAll(metaData);
                        }
                        // One metadata key is also copied into the session's entries field.
                        if (((ISAdQualityConfig) this.source).getMetaData().containsKey(StringFog.decrypt("", ""))) {
                            InitCallbacks.getSession((InitCallbacks) this.owner).entries = (String) ((ISAdQualityConfig) this.source).getMetaData().get(StringFog.decrypt("", ""));
                        }
                    }
                    Context applicationContext = ((Application) this.host).getApplicationContext();
                    InitCallbacks callbacks2 = (InitCallbacks) this.owner;
                    callbacks2.appContext = applicationContext;
                    // The config holder is created before the core init and the AdContext, because
                    // both take it as an argument.
                    callbacks2.configHolder = new ConfigHolder(applicationContext);
                    InitCallbacks callbacks3 = (InitCallbacks) this.owner;
                    callbacks3.arguments = new Arguments(applicationContext, callbacks3.config.sdkKey, new String(new char[0]));
                    SdkCore core = SdkHolder.getCore();
                    InitCallbacks callbacks4 = (InitCallbacks) this.owner;
                    // The core is initialized with the shared config holder, the config and the
                    // debug flag read from the callbacks.
                    core.init(applicationContext, callbacks4.configHolder, callbacks4.config, new InitAdapter(this, 7), InitCallbacks.isDebugEnabled(callbacks4));
                    InitCallbacks callbacks5 = (InitCallbacks) this.owner;
                    callbacks5.adContext = new AdContext(applicationContext, callbacks5.configHolder, ((InitCallbacks) this.owner).config.appId);
                    // This one session key is passed to the listener, the tracker and the event
                    // manager.
                    String sessionKey = ReportKeys.getSessionKey(applicationContext);
                    SdkCore listenerCore = SdkHolder.getCore();
                    Listener listener = new Listener(this, sessionKey);
                    Handler listenerHandler = listenerCore.handler;
                    // The listener and the init callback are posted only when the core has a
                    // handler; without one they are dropped.
                    if (listenerHandler != null) {
                        listenerHandler.post(new ActionTask(8, listenerCore, listener));
                    }
                    SdkCore callbackCore = SdkHolder.getCore();
                    InitCallback initCallback = new InitCallback(this, 0);
                    Handler callbackHandler = callbackCore.handler;
                    if (callbackHandler != null) {
                        callbackHandler.post(new ActionTask(9, callbackCore, initCallback));
                    }
                    InitCallbacks.attachContext((InitCallbacks) this.owner, applicationContext);
                    InitCallbacks callbacks6 = (InitCallbacks) this.owner;
                    SessionState session = InitCallbacks.getSession((InitCallbacks) this.owner);
                    ConfigProvider config = ((InitCallbacks) this.owner).config;
                    boolean hasActivity = ((Activity) this.holder) != null;
                    // The tracker has to exist before the stored-id lookup below, because that
                    // lookup reads the tracker's context.
                    callbacks6.tracker = new EventTracker(applicationContext, session, config, hasActivity, sessionKey, new Arguments(this, 7));
                    // Without a user id in the config, the session is locked and an id kept in
                    // preferences is used instead.
                    if (!((ISAdQualityConfig) this.source).isUserIdSet()) {
                        InitCallbacks.getSession((InitCallbacks) this.owner).locked = true;
                        Context trackerContext = ((InitCallbacks) this.owner).tracker.context;
                        String prefsName = EventTracker.PREFS_NAME;
                        String eventKey = EventTracker.EVENT_KEY;
                        Context context = trackerContext.getApplicationContext();
                        PrefsStore prefsStore = new PrefsStore(context, prefsName);
                        // Stored ids are encrypted and decrypted with a session built from the
                        // package name, the device salt, the event key and the key bytes.
                        CryptoSession cryptoSession = new CryptoSession(context.getPackageName(), DeviceInfo.getDeviceSalt(context), eventKey, DebugLog.keyBytes);
                        String uuidKey = EventTracker.UUID_KEY;
                        try {
                            // A stored id that fails to decrypt becomes empty and any other read
                            // failure gives null; either way a fresh UUID is made below.
                            userId = prefsStore.read(uuidKey);
                            if (userId != null && !TextUtils.isEmpty(userId)) {
                                try {
                                    userId = cryptoSession.decrypt(userId);
                                } catch (DecryptException e) {
                                    userId = "";
                                }
                            }
                        } catch (Throwable e) {
                            userId = null;
                        }
                        // no stored id could be read, so a new one is generated and stored
                        if (TextUtils.isEmpty(userId)) {
                            // The new id is stored encrypted; if the write fails that is ignored,
                            // and the id is used for this run without being kept.
                            userId = UUID.randomUUID().toString();
                            try {
                                prefsStore.write(uuidKey, cryptoSession.encrypt(userId));
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                    InitCallbacks callbacks7 = (InitCallbacks) this.owner;
                    boolean dataListenerEnabled;
                    // Read under the same lock that guards the other callback flags.
                    synchronized (callbacks7) {
                        dataListenerEnabled = callbacks7.dataListenerEnabled;
                    }
                    if (dataListenerEnabled) {
                        ((InitCallbacks) this.owner).tracker.addDataListener(new DataListener(this));
                    }
                    ((InitCallbacks) this.owner).tracker.addStatusListener(new StatusListener(this));
                    InitCallbacks callbacks8 = (InitCallbacks) this.owner;
                    // The event manager is built from the AdContext, the tracker and the shared
                    // session key.
                    callbacks8.eventManager = new EventManager(callbacks8.adContext, ((InitCallbacks) this.owner).tracker, sessionKey, new EventListener2(0), new ManagerCallback(this));
                    InitCallbacks callbacks9 = (InitCallbacks) this.owner;
                    // The event manager's ready notifications run a ReadyTask bound to this task,
                    // and the proxy wraps that same manager.
                    callbacks9.eventManager.readyNotifier.callback = new ReadyTask(this, 4);
                    callbacks9.manager = new ManagerProxy(((InitCallbacks) this.owner).eventManager);
                    InitCallbacks callbacks10 = (InitCallbacks) this.owner;
                    callbacks10.argsSession = new Arguments(callbacks10.tracker, 8);
                    SdkLogger.info(StringFog.decrypt("", ""), StringFog.decrypt("", "") + ((InitCallbacks) this.owner).config.appKey);
                    // launch gets the activity if one was given, otherwise the application
                    // context, together with the resolved user id.
                    Activity launchActivity = (Activity) this.holder;
                    ((InitCallbacks) this.owner).launch(launchActivity != null ? launchActivity : applicationContext, userId, true, false, true);
                    // A failed receiver registration is logged but does not stop init, so timers
                    // and the session still start.
                    try {
                        com.google.android.gms.internal.measurement.ae_2 receiver = new com.google.android.gms.internal.measurement.ae_2(1);
                        String action = StringFog.decrypt("", "");
                        // Broadcasts for this receiver are delivered through EventPoster's
                        // handler.
                        applicationContext.registerReceiver(receiver, new IntentFilter(action), null, EventPoster.handler);
                    } catch (Throwable e) {
                        String logTag = InitCallbacks.logTag;
                        SdkLogger.logException(logTag, logTag, StringFog.decrypt("", ""), e, null, true);
                    }
                    // Timers and the session start last, once the tracker, the managers and launch
                    // are in place.
                    InitCallbacks.startTimers((InitCallbacks) this.owner);
                    InitCallbacks.startSession((InitCallbacks) this.owner);
                } catch (Throwable th) {
                    // Any failure in kind 0 is logged and reported to the error listener as
                    // EXCEPTION_ON_INIT instead of being thrown.
                    String message = StringFog.decrypt("", "");
                    DebugLog.logError(StringFog.decrypt("", ""), message, th, true, false, true);
                    InitCallbacks.reportError(((InitCallbacks) this.owner).errorListener, ISAdQualityInitError.EXCEPTION_ON_INIT, message);
                }
                return;
            }
            case 1: {
                String url = (String) this.payload;
                BaseRequest baseRequest = (BaseRequest) this.source;
                String cacheKey = (String) this.host;
                LogListener logListener = (LogListener) this.holder;
                ConnectivityReceiver connectivity = ((AdContext) this.owner).monitor.connectivity;
                boolean connected;
                synchronized (connectivity) {
                    connected = connectivity.connected;
                }
                // When offline at the start, the task is queued on the receiver and nothing is
                // fetched.
                if (!connected) {
                    this.deferUntilReady(baseRequest, logListener);
                    return;
                }
                try {
                    AdHolder result = HttpClient.fetch(url);
                    // The response's position field is compared against HTTP status codes, and
                    // only 200 leads to decryption.
                    if (result != null && ((TextCursor) result.response).position == 200) {
                        String body = AdInitTask.decryptPayload(result.body);
                        // A body that the named charset cannot encode is logged and dropped
                        // without being cached.
                        if (!Charset.forName(StringFog.decrypt("", "")).newEncoder().canEncode(body)) {
                            DebugLog.log(StringFog.decrypt("", ""), StringFog.decrypt("", "") + url + StringFog.decrypt("", ""), null, false);
                            return;
                        }
                        // An empty body, including one from a failed decryption, is neither cached
                        // nor delivered.
                        if (!TextUtils.isEmpty(body)) {
                            Arguments arguments = ((AdContext) this.owner).arguments;
                            arguments.put(cacheKey, body);
                            // The fetch time in epoch milliseconds is stored next to the body,
                            // under the cache key plus a suffix.
                            String timeKey = cacheKey + StringFog.decrypt("", "");
                            arguments.put(timeKey, Long.toString(Calendar.getInstance().getTimeInMillis()));
                            EventPoster.postNow(new ActionTask(logListener, body, 15, false));
                            return;
                        }
                    } else {
                        // A failed response while connectivity is lost is deferred rather than
                        // handled as an error.
                        if (!((AdContext) this.owner).monitor.connectivity.isConnected()) {
                            this.deferUntilReady(baseRequest, logListener);
                            return;
                        }
                        if (result != null) {
                            int code = ((TextCursor) result.response).position;
                            // A 403 or 404 on a URL that contains the given substring disables the
                            // request and loads it again through the AdContext; other failures end
                            // the task.
                            if ((code == 403 || code == 404) && url.contains(StringFog.decrypt("", ""))) {
                                baseRequest.enabled = false;
                                ((AdContext) this.owner).loadAd(baseRequest, logListener);
                                return;
                            }
                        }
                    }
                } catch (Exception exception) {
                    // An exception is deferred while offline and only logged while connected.
                    if (!((AdContext) this.owner).monitor.connectivity.isConnected()) {
                        this.deferUntilReady(baseRequest, logListener);
                    } else {
                        DebugLog.log(StringFog.decrypt("", ""), LogText.build("", "", url), exception, false);
                    }
                }
                return;
            }
            case 2: {
                // Nothing happens once the manager is closed; keys are lowercased so keys that
                // differ only in case share one cache item.
                if (!((EventManager) this.owner).closed.get()) {
                    String key = ((String) this.payload).toLowerCase();
                    EventListener2 eventListener = ((EventManager) this.owner).listener;
                    if (eventListener != null) {
                        eventListener.items.put(key, new CacheItem(key));
                        EventPoster.postAsync(new ActionTask(16, this, key));
                    }
                }
                return;
            }
            case 3: {
                // The core's sample rate is used as the delay of the posted control task.
                EventPoster.postDelayed(new ControlTask(this, 10), SdkHolder.getCore().getSampleRate());
                return;
            }
            // Kinds 4 to 6 forward to the tracking listener with owner as the key-event callback;
            // kind 5 needs a WebView host, and kind 4 needs a TouchContext holder.
            case 4: {
                ((TrackingListener) this.source).trackTouch((JSONObject) this.payload, (View) this.host, (TouchContext) this.holder, (KeyEvent.Callback) this.owner);
                return;
            }
            case 5: {
                ((TrackingListener) this.source).trackWebTouch((JSONObject) this.payload, (WebView) this.host, (GestureInfo) this.holder, (KeyEvent.Callback) this.owner);
                return;
            }
            case 6: {
                ((TrackingListener) this.source).trackGesture((JSONObject) this.payload, (View) this.host, (GestureInfo) this.holder, (KeyEvent.Callback) this.owner);
                return;
            }
            default: {
                InvocationRequest invocationRequest = (InvocationRequest) this.payload;
                SessionRegistry sessionRegistry = (SessionRegistry) this.owner;
                JSONObject json = (JSONObject) this.source;
                // Entries are looked up by a key built from the JSON, so the same JSON reaches the
                // same entry.
                String sessionKey = SessionRegistry.keyFor(sessionRegistry, json);
                HashMap sessions = sessionRegistry.sessions;
                SessionEntry entry = (SessionEntry) sessions.get(sessionKey);
                if (entry == null) {
                    // A new entry starts with all four sent flags false.
                    entry = new SessionEntry(invocationRequest);
                    entry.sentStart = false;
                    entry.sentEnd = false;
                    entry.sentPause = false;
                    entry.sentResume = false;
                    entry.payload = new EventPayload(json);
                    entry.lastPayload = entry.payload;
                    // Both paths post a control task for the entry, and a new entry is put into
                    // the map after that post.
                    EventPoster.post(new ControlTask(entry, 24));
                    sessions.put(sessionKey, entry);
                } else {
                    entry.request = invocationRequest;
                    entry.payload = new EventPayload(json);
                    entry.lastPayload = entry.payload;
                    EventPoster.post(new ControlTask(entry, 24));
                }
                // The listener and observer are replaced on every call, for new and existing
                // entries alike.
                entry.listener = (ResultListener) this.host;
                entry.observer = (SessionObserver) this.holder;
            }
        }
    }
}
