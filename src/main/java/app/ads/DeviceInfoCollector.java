/*
 * Builds a JSON report of session and device details. collectDeviceInfo starts from JsonUtils.copy
 * of the given payload, or of a new object for null, and adds the session name and any non-empty
 * prefix. Only when includeNetwork is true does it add session flags, timezone, SDK and platform
 * data, build and package details, Wi-Fi and mobile network data, shared custom metadata, receive
 * throughput, memory, extras and a filtered copy of the session cache. Most probes sit in their
 * own try blocks and log failures, so one failed probe leaves the others' keys in place.
 */
package app.ads;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.ISAdQualityDeviceIdType;
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.Calendar;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoCollector
{
    public static final String TAG = StringFog.decrypt("", "");
    public final Context context;
    public final SessionState state;
    public final long sessionStart;

    public DeviceInfoCollector(Context context, SessionState state, long sessionStart)
    {
        this.context = context;
        this.state = state;
        this.sessionStart = sessionStart;
        // The new SdkContextInitializer is not stored, so only what its constructor does with the
        // context matters here.
        new SdkContextInitializer(context);
    }

    public JSONObject collectDeviceInfo(JSONObject payload, boolean includeDetails, boolean includeNetwork, boolean includeSim)
            throws JSONException
    {
        JSONObject object;

        if(payload == null)
            object = new JSONObject();
        else
            object = payload;

        // All later puts go to the object JsonUtils.copy returns, not to the reference the caller
        // passed in.
        object = JsonUtils.copy(object, false);

        object.put(StringFog.decrypt("", ""), state.name);

        String prefix = state.prefix;
        if(!TextUtils.isEmpty(prefix))
            object.put(StringFog.decrypt("", ""), prefix);

        if(includeNetwork)
        {
            String tag = ReportKeys.TAG;
            String mTag = MetricKeys.TAG;
            Context context = this.context;

            // Session start is written only when positive, so 0 or a negative value leaves the key
            // out.
            if(sessionStart > 0)
                object.put(StringFog.decrypt("", ""), sessionStart);

            object.put(StringFog.decrypt("", ""), state.visible);
            object.put(StringFog.decrypt("", ""), (ISAdQualityDeviceIdType)state.value);

            String type;

            // The type is read under the state's own lock, so code that also locks the state
            // cannot change it during the read.
            synchronized(state)
            {
                type = state.type;
            }

            object.put(StringFog.decrypt("", ""), type);

            object.put(StringFog.decrypt("", ""), state.enabled);

            Calendar calendar = Calendar.getInstance();
            // Raw offset is in milliseconds, and dividing by 3.6E06 gives hours as a double, e.g.
            // 19800000 ms gives 5.5; daylight saving is not part of the raw offset.
            object.put(StringFog.decrypt("", ""), calendar.getTimeZone().getRawOffset() / 3.6E06);
            object.put(StringFog.decrypt("", ""), IronSourceAdQuality.getSDKVersion());

            String str;

            // The platform value is picked by probing classes: primary if the first class loads,
            // else secondary if the second loads, else default.
            try
            {
                Class.forName(StringFog.decrypt("", ""));
                str = ReportKeys.PLATFORM_PRIMARY;
            }
            catch(ClassNotFoundException e)
            {
                try
                {
                    Class.forName(StringFog.decrypt("", ""));
                    str = ReportKeys.PLATFORM_SECONDARY;
                }
                catch(ClassNotFoundException e1)
                {
                    str = ReportKeys.PLATFORM_DEFAULT;
                }
            }

            object.put(StringFog.decrypt("", ""), str);
            object.put(StringFog.decrypt("", ""), Build.MODEL);
            object.put(StringFog.decrypt("", ""), Build.MANUFACTURER);

            object.put(StringFog.decrypt("", ""), StringFog.decrypt("", ""));

            object.put(StringFog.decrypt("", ""), Build.VERSION.RELEASE);

            String packageName = context.getPackageName();

            // A JSONException from this put is logged as an error and collection goes on.
            try
            {
                object.put(ReportKeys.PACKAGE_NAME, packageName);
            }
            catch(JSONException e)
            {
                Logger.logError(tag, tag, StringFog.decrypt("", ""), e, null, false);
            }

            PackageManager packageManager = context.getPackageManager();

            try
            {
                // A null installer name makes put remove the key instead of failing.
                String s = packageManager.getInstallerPackageName(packageName);
                object.put(ReportKeys.INSTALLER_PACKAGE, s);
            }
            catch(JSONException e)
            {
                Logger.logWarning(tag, StringFog.decrypt("", "") + e.getLocalizedMessage());
            }

            // versionCode / versionName
            try
            {
                // Flag 0 asks for basic package info; versionCode is stored as a string, not a
                // number.
                PackageInfo pi = packageManager.getPackageInfo(packageName, 0);
                object.put(ReportKeys.VERSION_CODE, Integer.toString(pi.versionCode));
                object.put(ReportKeys.VERSION_NAME, pi.versionName);
            }
            catch (PackageManager.NameNotFoundException e)
            {
                StringBuilder sb = new StringBuilder();
                DebugLog.appendMessage("", "", packageName, sb);
                Logger.logWarning(tag, sb.append(StringFog.decrypt("", "")).append(e.getLocalizedMessage()).toString());
            }
            catch(JSONException e)
            {
                Logger.logWarning(tag, StringFog.decrypt("", "") + e.getLocalizedMessage());
            }

            // applicationInfo label
            try
            {
                ApplicationInfo ai = packageManager.getApplicationInfo(packageName, 0);
                CharSequence label = packageManager.getApplicationLabel(ai);
                object.put(ReportKeys.APP_NAME, label.toString());
            }
            catch (PackageManager.NameNotFoundException e)
            {
                StringBuilder sb = new StringBuilder();
                DebugLog.appendMessage("", "", packageName, sb);
                Logger.logWarning(tag, sb.append(StringFog.decrypt("", "")).append(e.getLocalizedMessage()).toString());
            }
            catch(JSONException e)
            {
                Logger.logWarning(tag, StringFog.decrypt("", "") + e.getLocalizedMessage());
            }

            // permissions & connectivity info
            try
            {
                // Wi-Fi fields are gathered only when the permission check returns 0, the granted
                // value.
                if(context.checkCallingOrSelfPermission(StringFog.decrypt("", "")) == 0)
                {
                    WifiManager wm = (WifiManager)context.getSystemService(StringFog.decrypt("", ""));
                    WifiInfo wi = wm.getConnectionInfo();
                    object.put(MetricKeys.WIFI_STATE, wi.getSupplicantState());
                    // RSSI and link speed are added only while the supplicant state is COMPLETED.
                    if(wi.getSupplicantState() == SupplicantState.COMPLETED)
                    {
                        object.put(MetricKeys.WIFI_RSSI, wi.getRssi());
                        object.put(MetricKeys.WIFI_LINK_SPEED, wi.getLinkSpeed());
                    }
                }
            }
            catch (Throwable t)
            {
                Logger.logError(mTag, mTag, StringFog.decrypt("", ""), t, null, false);
            }

            // network / operator detection
            try
            {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringFog.decrypt("", ""));
                TelephonyManager tm = (TelephonyManager) context.getSystemService(StringFog.decrypt("", ""));

                // Only the mobile network entry is queried: a null entry skips every mobile field,
                // and type and operator data are added only while it is CONNECTED.
                NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if(mobile != null)
                {
                    object.put(MetricKeys.MOBILE_STATE, mobile.getState());
                    if(mobile.getState() == NetworkInfo.State.CONNECTED)
                    {
                        object.put(MetricKeys.NETWORK_TYPE, mobile.getType());
                        object.put(MetricKeys.NETWORK_TYPE_NAME, mobile.getTypeName());
                        object.put(MetricKeys.NETWORK_SUBTYPE, mobile.getSubtype());
                        object.put(MetricKeys.NETWORK_SUBTYPE_NAME, mobile.getSubtypeName());
                        object.put(MetricKeys.NETWORK_OPERATOR, tm.getNetworkOperator());
                        object.put(MetricKeys.NETWORK_OPERATOR_NAME, tm.getNetworkOperatorName());
                        object.put(MetricKeys.NETWORK_COUNTRY_ISO, tm.getNetworkCountryIso());
                        // SIM operator fields depend on includeSim and on an already connected
                        // mobile network.
                        if(includeSim)
                        {
                            object.put(MetricKeys.SIM_OPERATOR, tm.getSimOperator());
                            object.put(MetricKeys.SIM_OPERATOR_NAME, tm.getSimOperatorName());
                        }
                    }
                }

            }
            catch (Throwable t)
            {
                Logger.logError(mTag, mTag, StringFog.decrypt("", ""), t, null, false);
            }

            JSONObject metadata;

            // The metadata reference is taken under the MetricKeys class lock; the copy and merge
            // into the report happen after the lock is released.
            synchronized (MetricKeys.class)
            {
                metadata = MetricKeys.customData;
            }

            JsonUtils.merge(object, JsonUtils.copy(metadata, false), false);

            try
            {
                // The rate is 1000 divided by the millisecond gap between the two clock reads,
                // times the growth in received bytes, e.g. a 5 ms gap and 10000 new bytes give
                // 2000000; a first count of -1 means the stats are unsupported, and no rate is
                // written.
                long t1 = TrafficStats.getTotalRxBytes();
                long t2 = System.currentTimeMillis();
                long t3 = System.currentTimeMillis();

                if(t1 != -1L)
                {
                    long t4 = TrafficStats.getTotalRxBytes();
                    int downloadKbps = Math.round(1000.0f / (float)(t3 - t2) * (t4 - t1));
                    object.put(MetricKeys.RX_RATE, downloadKbps);
                    object.put(MetricKeys.RX_TOTAL, t4);
                }
            }
            catch(Throwable e)
            {
                Logger.logError(mTag, mTag, StringFog.decrypt("", ""), e, null, false);
            }

            // includeDetails is only recorded as a value here; it gates no collection in this
            // method.
            object.put(StringFog.decrypt("", ""), includeDetails);

            try
            {
                ActivityManager am = (ActivityManager)context.getSystemService(StringFog.decrypt("", ""));
                ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(mi);
                // Memory figures go from bytes to whole MiB by integer division, e.g. 3221225472
                // bytes becomes 3072.
                object.put(MetricKeys.AVAILABLE_MEMORY, mi.availMem / 1048576);
                object.put(MetricKeys.MEMORY_THRESHOLD, mi.threshold / 1048576);
                // The low-memory key is written only when true, so its absence means the flag was
                // false.
                if(mi.lowMemory)
                    object.put(MetricKeys.LOW_MEMORY, mi.lowMemory);
                object.put(MetricKeys.TOTAL_MEMORY, mi.totalMem / 1048576);
            }
            catch(Throwable e)
            {
                Logger.logInfo(MetricKeys.TAG, StringFog.decrypt("", "") + e.getLocalizedMessage());
            }


            try
            {
                // A JSONException from extras is dropped silently, and the key stays absent.
                object.put(MetricKeys.EXTRAS, JsonUtils.copy(MetricKeys.collectExtras(), false));
            }
            catch(JSONException e)
            {
            }

            try
            {
                // The cache is cast to ConcurrentHashMap and copied into a new JSONObject, so the
                // two removals affect only the copy; what remains is attached only when non-empty.
                JSONObject cacheCopy = new JSONObject((ConcurrentHashMap)state.cache);
                cacheCopy.remove(StringFog.decrypt("", ""));
                cacheCopy.remove(StringFog.decrypt("", ""));

                if(cacheCopy.length() > 0)
                    object.putOpt(StringFog.decrypt("", ""), cacheCopy);
            }
            catch(Exception e)
            {
                // Any exception here, a failed cast included, is logged under this class's TAG.
                Logger.logError(TAG, TAG, StringFog.decrypt("", ""), e, null, false);
            }
        }

        // With includeNetwork false, only the name and prefix have been added to the copy.
        return object;
    }
}
