/*
 * Manages the SDK's remote configuration. init must run first. It builds persistent storage, a
 * main-thread handler and four helper components that share one ClientConfig. It then applies the
 * cached config string from storage. applyConfig gives every component the same JSON. The getters
 * read the config reference under the object's lock and parse values from it. start optionally
 * schedules a timeout task, gathers device info into JSON, and hands a request to the ConfigHolder
 * on its own thread.
 */
package app.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import callbacks.ConfigListener;

import com.ironsource.adqualitysdk.sdk.ISAdQualityLogLevel;
import com.ironsource.adqualitysdk.sdk.StringFog;

import common.Payload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class SdkConfig extends SdkCore
{
    public boolean debug;
    public ConfigListener listener;
    public final String keyEnabled;
    public final String keyVersion;
    public final String keyHost;
    public final String keyPath;
    public final String keyDebug;
    public final String keySampleRate;
    public final String keyTimeout;
    public final String keyRetry;
    public final String keyBatch;
    public final String keyFlush;
    public Handler handler;
    public boolean ready;
    public SessionState callback;
    public ConfigProvider sessionInfo;
    public CallContext storage;
    public int retryCount;
    public ConfigHolder dispatcher;
    /**
     * All durations are stored as int milliseconds: 5 s is 5000, 12 h is 43,200,000, 3 s is 3000
     * and 10 s is 10,000. Each fits within int range.
     */
    public final int initTimeoutMillis = (int)TimeUnit.SECONDS.toMillis(5L);
    public final int cacheTtlMillis = (int)TimeUnit.HOURS.toMillis(12L);
    public final int retryDelayMillis = (int)TimeUnit.SECONDS.toMillis(3L);
    public final int fetchTimeoutMillis = (int)TimeUnit.SECONDS.toMillis(10L);
    public ArrayList deferredList;
    public ArrayList pendingList;
    public TokenHolder connection;
    public IntentFilterHolder sessionTracker;
    public ConfigSnapshot reporter;
    public Sampler sampler;
    public Listener cache;
    public final String logKey = StringFog.decrypt("", "");
    public static final String TAG = StringFog.decrypt("", "");
    public static final String PREFS_NAME = StringFog.decrypt("", "");
    public static final String CONFIG_KEY = StringFog.decrypt("", "");
    public static final String PREFS_KEY = StringFog.decrypt("", "");
    public static final String LAST_SYNC_KEY;
    public ArrayList queue = null;
    public boolean paused = false;

    static
    {
        StringFog.decrypt("", "");
        LAST_SYNC_KEY = StringFog.decrypt("", "");
    }

    public SdkConfig()
    {
        StringFog.decrypt("", "");
        keyEnabled = StringFog.decrypt("", "");
        keyVersion = StringFog.decrypt("", "");
        keyHost = StringFog.decrypt("", "");
        keyPath = StringFog.decrypt("", "");
        keyDebug = StringFog.decrypt("", "");
        keySampleRate = StringFog.decrypt("", "");
        keyTimeout = StringFog.decrypt("", "");
        keyRetry = StringFog.decrypt("", "");
        keyBatch = StringFog.decrypt("", "");
        keyFlush = StringFog.decrypt("", "");
        TimeUnit.HOURS.toMillis(24L);
    }

    @Override
    public final synchronized void applyConfig( JSONObject jsonobject )
    {
        // When a nested object sits under this key, its entries are merged into the top-level
        // object, with the flag false, before any component reads it.
        if( jsonobject.has(StringFog.decrypt("", "")) )
        {
            JsonUtils.merge(jsonobject, jsonobject.optJSONObject(StringFog.decrypt("", "")), false);
        }
        // The superclass runs first, then the four components in a fixed order. Each component
        // must be non-null, which is why init builds them before calling this method.
        super.applyConfig(jsonobject);
        connection.applyConfig(jsonobject);
        reporter.applyConfig(jsonobject);
        sampler.applyConfig(jsonobject);
        sessionTracker.applyConfig(jsonobject);
    }

    public final boolean isEnabled()
    {
        JSONObject jsonobject;
        synchronized( this )
        {
            jsonobject = (JSONObject)config;
        }
        // The reference is read under the lock but the lookup runs outside it. A missing key
        // yields false, and the config must already be set.
        return jsonobject.optBoolean(keyDebug);
    }

    public final synchronized void reset()
    {
        // Drops every pending message and callback. handler then stays null until init runs again.
        handler.removeCallbacksAndMessages( null );
        handler = null;
        // The timeout task is posted with argument 2; start uses 1.
        TaskRunner.post(new InitTimeoutTask(this, 2));
    }

    public final String getEndpoint()
    {
        JSONObject jsonobject;
        Object obj;
        synchronized( this )
        {
            jsonobject = (JSONObject)config;
        }
        // Returns null when no config has been applied yet.
        if( jsonobject == null ) return null;
        synchronized( this )
        {
            jsonobject = (JSONObject)config;
        }
        String s = jsonobject.optString(StringFog.decrypt("", ""));
        obj = s;
        if( TextUtils.isEmpty(s) )
        {
            // optString returns "" for a missing key, so an empty or absent value falls back to
            // the client config's endpoint and then to DEFAULT_ENDPOINT.
            obj = ((ClientConfig)clientConfig).json.optString(ClientConfig.ENDPOINT_KEY, ClientConfig.DEFAULT_ENDPOINT);
        }
        return ((String) (obj));
    }

    public final HashMap getSegments()
    {
        HashMap hashmap = new HashMap();
        try
        {
            JSONObject jsonobject;
            synchronized( this )
            {
                jsonobject = (JSONObject)config;
            }
            // Segments are kept as a JSON string inside the config and parsed here on every call.
            String s = jsonobject.optString(StringFog.decrypt("", ""));
            // A missing or empty string gives an empty map.
            if( TextUtils.isEmpty(s) ) return hashmap;
            jsonobject = new JSONObject(s);
            HashMap hashmap1 = new HashMap();
            Iterator iterator = jsonobject.keys();
            do
            {
                if( !iterator.hasNext() )
                {
                    break;
                }
                String s1 = (String)iterator.next();
                // Each top-level key maps to a TargetRule built from its object. A non-object
                // value reaches TargetRule as null. For example, {"a":{...}} yields the map {a:
                // TargetRule}.
                hashmap1.put(s1, new TargetRule(jsonobject.optJSONObject(s1)));
            } while( true );
            return hashmap1;
        } catch( JSONException jsonexception ) {
            // Malformed JSON is logged, not thrown, and the method returns an empty map.
            DebugLog.logError(TAG, StringFog.decrypt("", ""), jsonexception, false);
            return hashmap;
        }
    }

    public final int getSampleRate()
    {
        synchronized( this )
        {
            JSONObject jsonobject;
            synchronized( this )
            {
                jsonobject = (JSONObject)config;
            }
            // Defaults to 100 when the key is missing. The nested lock on the same monitor is
            // reentrant.
            int i = jsonobject.optInt(keySampleRate, 100);
            return i;
        }
    }

    public final void start( Context context, SessionState sessionstate, boolean flag )
    {
        callback = sessionstate;
        if( flag )
        {
            InitTimeoutTask inittimeouttask = new InitTimeoutTask(this, 1);
            SdkConfig sdkConfig = SdkCore.getInstance();
            JSONObject jsonobject2;
            synchronized( sdkConfig )
            {
                jsonobject2 = (JSONObject)sdkConfig.config;
            }
            // The delay is read from the shared instance's config and falls back to
            // retryDelayMillis, which is 3000 ms, when the key is absent.
            TaskRunner.postDelayed(inittimeouttask, jsonobject2.optInt(sdkConfig.keyEnabled, sdkConfig.retryDelayMillis));
        }
        synchronized( this )
        {
            ready = false;
        }
        // Stays an empty object if collecting device info throws JSONException, so the request is
        // still sent.
        JSONObject jsonobject = new JSONObject();
        try
        {
            String s;
            // The last sync time is stored as a decimal string, and a missing or empty value means
            // 0. A non-numeric value throws NumberFormatException out of start, because only
            // JSONException is caught.
            DeviceInfoCollector deviceinfocollector = new DeviceInfoCollector(context, sessionstate, !TextUtils.isEmpty(s = storage.getString(LAST_SYNC_KEY)) ? Long.parseLong(s) : 0L);
            JSONObject jsonobject1 = new JSONObject();
            ConfigHolder configholder;
            synchronized( this )
            {
                configholder = dispatcher;
            }
            // The holder is read under the lock, and its state snapshot is passed to the device
            // info collection.
            jsonobject = deviceinfocollector.collectDeviceInfo(jsonobject1, configholder.state.snapshot(), true, false);
        } catch( JSONException jsonexception )
        {
            String s = TAG;
            Logger.error(s, s, StringFog.decrypt("", ""), jsonexception, null, false);
        }
        ConfigHolder configholder;
        synchronized( this )
        {
            configholder = dispatcher;
        }
        ConfigProvider configprovider = sessionInfo;
        String s = StringFog.decrypt("", "");
        String s1 = configprovider.baseUrl;
        // Null parts become empty strings. For example, a base "B" and a path "P" produce "B" +
        // separator + "P".
        String url = (new StringBuilder()).append(s1 == null ? "" : s1).append(StringFog.decrypt("", "")).append(s == null ? "" : s).toString();
        InvocationRequest invocationrequest = new InvocationRequest(this, context, sessionstate, 16, false);
        if( !TextUtils.isEmpty(url) )
        {
            Payload payload = new Payload(4, url, jsonobject);
            // A shut-down holder only logs a warning and no request is sent.
            if( configholder.shutdown )
            {
                Logger.warn(ConfigHolder.TAG, StringFog.decrypt("", ""));
            } else
            {
                PlayerEventTask playereventtask = new PlayerEventTask(configholder, invocationrequest, payload, 20);
                try
                {
                    // A fresh single-thread executor runs this one task. shutdown lets the task
                    // finish and then releases the thread. A failure to submit is logged, not
                    // thrown.
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    executor.execute(playereventtask);
                    executor.shutdown();
                } catch( Throwable throwable )
                {
                    DebugLog.logError(AppInfo.TAG, StringFog.decrypt("", ""), throwable, false);
                }
            }
            return;
        }
        String tag = ConfigHolder.TAG;
        String message = StringFog.decrypt("", "");
        // The message is logged only when debug mode is on or the level allows VERBOSE.
        if( Logger.isDebug() )
        {
            Log.v(Logger.tag(tag), message);
        } else
        if( Logger.getLevel().shouldPrintLog(ISAdQualityLogLevel.VERBOSE) )
        {
            Log.v(Logger.tag(tag), message);
        }
    }

    public final void init( final Context appContext, ConfigHolder confighandler, ConfigProvider sessionliveinfo, ConfigListener listener, boolean flag )
    {
        // Storage, the handler and the components must exist before any getter, start or reset is
        // used.
        storage = new CallContext(appContext, PREFS_NAME, PREFS_KEY);
        dispatcher = confighandler;
        ready = false;
        debug = flag;
        sessionInfo = sessionliveinfo;
        handler = new Handler(Looper.getMainLooper());
        ClientConfig clientconfig = new ClientConfig();
        TokenHolder tokenholder = new TokenHolder();
        // One ClientConfig instance is shared by the token holder, reporter and sampler, and later
        // by the clientConfig field.
        tokenholder.clientConfig = clientconfig;
        connection = tokenholder;
        reporter = new ConfigSnapshot(clientconfig);
        sampler = new Sampler(clientconfig);
        sessionTracker = new IntentFilterHolder();
        String s = storage.getString(CONFIG_KEY);
        JSONObject jsonobject = null;
        if( s != null )
        {
            try
            {
                // Malformed cached JSON is ignored, and an empty object is applied instead.
                jsonobject = new JSONObject(s);
            } catch( JSONException jsonexception ) { }
        }
        if( jsonobject == null )
        {
            jsonobject = new JSONObject();
        }
        applyConfig(jsonobject);
        // clientConfig is assigned only after applyConfig, so getEndpoint's fallback is ready once
        // init returns.
        clientConfig = clientconfig;
        this.listener = listener;
        pendingList = new ArrayList();
        deferredList = new ArrayList();
    }

}
