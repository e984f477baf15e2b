/*
 * Finds the WebViewClient and WebChromeClient currently set on a WebView. On API 26 and later,
 * when a config flag allows it (default true), a one-time check on a throwaway WebView confirms
 * that the platform getter returns the very client that was set, and the getter is then used
 * directly. Otherwise a reflective search is used. probeClients runs once: it sets sentinel
 * clients on a probe WebView and learns whether each sentinel is found directly or one level
 * inside the found object. resolveClient then replays that path on the real WebView. The probe
 * flags and results are shared static state.
 */
package app.ads;

import android.content.Context;
import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import probes.ChromeProbeRequest;
import reflection.CallFactory;

/**
 * Client storage.
 * Resolves the clients currently set on a WebView.
 *
 */
public abstract class WebClientProvider {


    /**
     * Tag passed to DebugLog.logError for each failure logged in this class.
     */
    public static final String logTag = StringFog.decrypt("", "");

    /**
     * Cleared by the first probeClients call before probing, so the reflective probe runs at most
     * once even if it fails.
     */
    public static boolean scanPending = true;

    /**
     * Cleared before the getter check in getWebViewClient, so that check runs at most once even if
     * it throws.
     */
    public static boolean clientProbePending = true;

    /**
     * Cleared before the chrome getter check; that block has no try, so a failure there reaches
     * the caller of getWebChromeClient and is not repeated.
     */
    public static boolean chromeProbePending = true;

    /**
     * True only after the check saw getWebViewClient return the exact instance just set; stays
     * false if the check threw.
     */
    public static boolean clientSupported = false;

    /**
     * True only after the check saw getWebChromeClient return the exact instance just set.
     */
    public static boolean chromeSupported = false;

    /**
     * Replaced by probeClients only when the first probe completes; if it throws first, this keeps
     * its initial object.
     */
    public static ProbeResult clientResult = new ProbeResult();

    /**
     * Replaced by probeClients only when both probes complete; it keeps its initial object if
     * either throws first.
     */
    public static ProbeResult chromeResult = new ProbeResult();


    /**
     * Client getter.
     *
     * @param webView clients holder
     * @return client object
     */
    public static WebViewClient getWebViewClient(WebView webView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            JsonConfig holder = getConfig();
            JSONObject config;
            synchronized (holder) {
                config = (JSONObject) holder.json;
            }
            // Read with default true, so a config without this key allows the direct getter path.
            if (config.optBoolean(StringFog.decrypt("", ""), true)) {
                Context context = webView.getContext();
                if (clientProbePending) {
                    try {
                        clientProbePending = false;
                        WebView webViewProbe = new WebView(context);
                        ProbeWebViewClient webViewClient = new ProbeWebViewClient(null, new AdWebViewClient());
                        webViewProbe.setWebViewClient(webViewClient);
                        // A reference comparison: the getter is used only if it hands back the
                        // very instance that was set.
                        clientSupported = webViewClient == webViewProbe.getWebViewClient();
                    } catch (Throwable throwable) {
                        DebugLog.logError(logTag, StringFog.decrypt("", ""), throwable, false);
                    }
                }
                if (clientSupported) {
                    return webView.getWebViewClient();
                }
            }
        }
        // Reached below API 26, when the flag is off, or when the getter check failed or threw.
        probeClients(webView.getContext());
        InvocationResult controller = resolveClient(webView, new ProbeRequest(25), clientResult);
        // Null means probeClients learned no path or the lookup threw; either way the caller gets
        // an unchecked exception.
        if (controller == null) {
            throw new RuntimeException(StringFog.decrypt("", ""));
        }
        return (WebViewClient) ((InvocationHolder) controller).getClient();
    }


    /**
     * Chrome Client getter.
     *
     * @param webView clients holder
     * @return client object
     */
    public static WebChromeClient getWebChromeClient(WebView webView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            JsonConfig holder = getConfig();
            JSONObject config;
            synchronized (holder) {
                config = (JSONObject) holder.json;
            }
            if (config.optBoolean(StringFog.decrypt("", ""), true)) {
                Context context = webView.getContext();
                if (chromeProbePending) {
                    // This check runs at most once, because the flag is cleared before any work.
                    chromeProbePending = false;
                    WebView webViewProbe = new WebView(context);
                    ProbeWebChromeClient webChromeClient = new ProbeWebChromeClient(new ProbeChromeCallback());
                    webViewProbe.setWebChromeClient(webChromeClient);
                    chromeSupported = webChromeClient == webViewProbe.getWebChromeClient();
                }
                if (chromeSupported) {
                    return webView.getWebChromeClient();
                }
            }
        }
        // Same fallback as for the WebViewClient, but replayed with the chrome-side result and
        // request.
        probeClients(webView.getContext());
        InvocationResult controller = resolveClient(webView, new ChromeProbeRequest(25), chromeResult);
        if (controller == null) {
            throw new RuntimeException(StringFog.decrypt("", ""));
        }
        return (WebChromeClient) ((InvocationHolder) controller).getClient();
    }

    /**
     * Synchronized on the class; returns the shared SdkCore config holder whose json and
     * clientConfig the other methods read.
     */
    public static synchronized TokenHolder getConfig() {
        return SdkCore.getInstance().config;
    }

    /**
     * Check data of retrieved Client.
     *
     * @param webView     holder
     * @param sentinel    client object
     * @param probeParams invocation Request
     * @return call result
     */
    public static ProbeResult probeClient(WebView webView, ChainableBuilder sentinel, ProbeSpec probeParams) {
        // Starts empty; the if/else below sets at most one of its two flags.
        ProbeResult result = new ProbeResult();
        final ClientConfig config = (ClientConfig) getConfig().clientConfig;
        String tag = JsonArrays.tag;
        final JSONArray clientKeys = config.json.optJSONArray(config.clientKey);
        // Target type names come from the config array under clientKey, or the built-in defaults
        // when the key is absent; the search depth defaults to 7.
        final List clientTypes = clientKeys != null ? JsonArrays.toList(clientKeys) : config.clientDefaults;
        final ClientConfig depthConfig = (ClientConfig) getConfig().clientConfig;
        final InvocationResult invocationResult = invoke(webView, probeParams, clientTypes,
                depthConfig.json.optInt(depthConfig.clientDepthKey, 7));
        if (invocationResult != null) {
            Object client = ((InvocationHolder) invocationResult).getClient();
            // Identity match with the sentinel that probeClients installed on the probe WebView.
            if (client == sentinel) {
                result.clientSupported = true;
            } else {
                final ClientConfig config2 = (ClientConfig) getConfig().clientConfig;
                final JSONArray chromeKeys = config2.json.optJSONArray(config2.chromeKey);
                // Otherwise the found object is searched again with the chrome type list (depth
                // default 2), to see whether the sentinel sits one level inside it.
                final ArrayList chromeTypes = chromeKeys != null ? JsonArrays.toList(chromeKeys) : config2.chromeDefaults;
                final ClientConfig depthConfig2 = (ClientConfig) getConfig().clientConfig;
                final InvocationResult invocation2 = invoke(client, probeParams, chromeTypes,
                        depthConfig2.json.optInt(depthConfig2.chromeDepthKey, 2));

                if (invocation2 != null && ((InvocationHolder) invocation2).getClient() == sentinel) {
                    result.chromeSupported = true;
                }
            }
        }
        return result;
    }

    /**
     * Probe request.
     *
     * @param webView     client's holder
     * @param probeParams invocation data
     * @param result      data of invocation
     * @return mapped client or null
     */
    public static InvocationResult resolveClient(WebView webView, ProbeSpec probeParams, ProbeResult result) {
        try {
            // Without a path learned by probeClients, nothing is searched and null is returned.
            if (result.clientSupported || result.chromeSupported) {
                final ClientConfig config = (ClientConfig) getConfig().clientConfig;
                String tag = JsonArrays.tag;
                final JSONArray clientKeys = config.json.optJSONArray(config.clientKey);
                final List clientTypes = clientKeys != null ? JsonArrays.toList(clientKeys) : config.clientDefaults;
                final ClientConfig depthConfig = (ClientConfig) getConfig().clientConfig;
                final InvocationResult invocationResult = invoke(webView, probeParams, clientTypes,
                        depthConfig.json.optInt(depthConfig.clientDepthKey, 7));
                if (result.chromeSupported && invocationResult != null) {
                    Object client = ((InvocationHolder) invocationResult).getClient();
                    // The second search runs only when the object found is not exactly the
                    // declared type of the field it came from; when it is, the first result is
                    // returned as is.
                    if (client != null && !client.getClass().equals(((InvocationHolder) invocationResult).field.getType())) {
                        final ClientConfig config2 = (ClientConfig) getConfig().clientConfig;
                        final JSONArray chromeKeys = config2.json.optJSONArray(config2.chromeKey);
                        final ArrayList chromeTypes = chromeKeys != null ? JsonArrays.toList(chromeKeys) : config2.chromeDefaults;
                        final ClientConfig depthConfig2 = (ClientConfig) getConfig().clientConfig;
                        return invoke(client, probeParams, chromeTypes,
                                depthConfig2.json.optInt(depthConfig2.chromeDepthKey, 2));
                    }
                }
                return invocationResult;
            }
        } catch (Throwable throwable) {
            DebugLog.logError(logTag, StringFog.decrypt("", ""), throwable, false);
        }
        return null;
    }

    /**
     * Data retrieval using reflection.
     *
     * @param client      holder
     * @param probeParams invocation data
     * @param strings     list of target types
     * @param depth       possible levels of nesting for scanning
     * @return result of invocation
     */
    public static InvocationResult invoke(Object client, ProbeSpec probeParams,
                                          List strings, int depth) {
        // Packs the target type list, the depth and the types of the spec and of ProbeParams into
        // one request for the shared CallFactory, which searches the client object.
        final CallFactory callFactory = (CallFactory) Registry.getInstance().callFactory;
        final ProbeParams params = new ProbeParams();
        params.items = strings;

        final InvocationRequest request = new InvocationRequest(17);
        final RequestConfig config = (RequestConfig) request.config;
        config.position = -1;
        request.spec = probeParams;
        request.params = params;
        config.items = strings;
        config.depth = depth;
        config.receiverType = probeParams.getClass();
        config.paramsType = ProbeParams.class;


        // Callers cast the result to InvocationHolder to read the found client and the field it
        // came from.
        return callFactory.create(client, request);
    }

    /**
     * Probes once where a WebView keeps its clients.
     *
     * @param context source context
     */
    public static void probeClients(Context context) {
        // Runs at most once; the flag is cleared before the attempt, so a failure is only logged
        // and never retried.
        if (scanPending) {
            scanPending = false;
            try {
                final WebView webView = new WebView(context);
                // Both sentinels go on the same probe WebView, so one instance serves both
                // searches.
                final ProbeWebViewClient webViewClient = new ProbeWebViewClient(null, new AdWebViewClient());
                webView.setWebViewClient(webViewClient);
                final ProbeWebChromeClient webChromeClient = new ProbeWebChromeClient(new ProbeChromeCallback());
                webView.setWebChromeClient(webChromeClient);

                // Both results are stored in the shared fields that resolveClient consults on
                // every later lookup.
                clientResult = probeClient(webView, webViewClient, new ProbeRequest(25));
                chromeResult = probeClient(webView, webChromeClient, new ChromeProbeRequest(25));
            } catch (Throwable throwable) {
                DebugLog.logError(logTag, StringFog.decrypt("", ""), throwable, false);
            }
        }
    }


}
