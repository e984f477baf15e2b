/*
 * Native helpers that a script evaluator calls with positional argument lists. Each method pulls
 * typed values out of an ArrayList with DebugLog.getArg, then does one of four things: reads
 * listeners or clients off views, media players and WebViews; installs wrapping listeners on them;
 * builds java.lang.reflect proxies whose calls pass through an EventQueue; or constructs an ad
 * loader from an ExpressionNode plus the remaining arguments. In the listener setters, the boolean
 * at index 2 chooses between passing the callback straight through and wrapping it in an adapter
 * first. The create* loader factories catch construction exceptions, log them under the
 * EvalContext tag and return null, so their callers must null-check the result.
 */
package app.ads;

import android.media.MediaPlayer;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.proxy.EventQueue;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.WeakHashMap;

public final class AdBridgeFunctions extends DebugLog {
    public AdBridgeFunctions(int i) {
        super(i);
    }

    /**
     * Copies objArr into a new list and then appends list, so the array values come first, e.g.
     * objArr {a, b} with list [c] gives [a, b, c]; a null list adds nothing and just the array
     * copy is returned.
     */
    public static ArrayList mergeArgs(AdBridgeFunctions adBridgeFunctions, List list, Object[] objArr) {
        ArrayList arrayList = new ArrayList(Arrays.asList(objArr));
        if (list != null) {
            arrayList.addAll(list);
        }
        return arrayList;
    }

    /**
     * A missing trailing flag reads as false: with a two-element list, getBooleanArg(2, list)
     * returns false without calling getArg. When the element exists it is cast to Boolean and
     * unboxed.
     */
    public static boolean getBooleanArg(int i, ArrayList arrayList) {
        return arrayList.size() > i && ((Boolean) DebugLog.getArg(arrayList, i, Boolean.class)).booleanValue();
    }

    /**
     * Posts an EventHubTask for the dispatcher at index 0 to the worker through PromiseTask, so
     * the hub sees the event asynchronously; the final constructor argument 1 here, against 0 in
     * dispatchImpressionEvent, is the only difference between the two methods.
     */
    public static void dispatchAdEvent(ArrayList arrayList) {
        EventDispatcher2 eventDispatcher2 = (EventDispatcher2) DebugLog.getArg(arrayList, 0, EventDispatcher2.class);
        EventHub eventHub = EventHub.getInstance();
        PromiseTask.postToWorker(new EventHubTask(eventHub, eventDispatcher2, 1));
    }

    public static void dispatchImpressionEvent(ArrayList arrayList) {
        EventDispatcher2 eventDispatcher2 = (EventDispatcher2) DebugLog.getArg(arrayList, 0, EventDispatcher2.class);
        EventHub eventHub = EventHub.getInstance();
        PromiseTask.postToWorker(new EventHubTask(eventHub, eventDispatcher2, 0));
    }

    /**
     * All three tests must hold: non-null, a class generated by java.lang.reflect.Proxy, and an
     * instance of JsProxy. A proxy from a successful createProxy passes, since JsProxy is always
     * in its interface list.
     */
    public static boolean isJsProxy(ArrayList arrayList) {
        Object obj = DebugLog.getArg(arrayList, 0, Object.class);
        return obj != null && Proxy.isProxyClass(obj.getClass()) && obj instanceof JsProxy;
    }

    /**
     * Wraps whatever touch listener the view already has in a TouchListenerWrapper. The handler
     * from index 1 is passed as is when the flag at index 2 is true, and wrapped in a
     * TouchListener built with 0 otherwise. If the current listener is already a
     * TouchListenerWrapper nothing changes, so repeated calls never stack wrappers, and the
     * handler passed on that later call is not installed.
     */
    public static void setViewTouchListener(ArrayList arrayList) {
        View view = (View) DebugLog.getArg(arrayList, 0, View.class);
        TouchHandler touchHandler = (TouchHandler) DebugLog.getArg(arrayList, 1, TouchHandler.class);
        if (getBooleanArg(2, arrayList)) {
            View.OnTouchListener existing = ViewListeners.getOnTouchListener(view);
            if (!(existing instanceof TouchListenerWrapper)) {
                view.setOnTouchListener(new TouchListenerWrapper(existing, touchHandler));
            }
        } else {
            TouchListener touchListener = new TouchListener(touchHandler, 0);
            View.OnTouchListener existing = ViewListeners.getOnTouchListener(view);
            if (!(existing instanceof TouchListenerWrapper)) {
                view.setOnTouchListener(new TouchListenerWrapper(existing, touchListener));
            }
        }
    }

    /**
     * Returns the view's current touch listener through ViewListeners; after setViewTouchListener
     * this is the wrapper, not the listener it wrapped.
     */
    public static View.OnTouchListener getTouchListener(ArrayList arrayList) {
        return ViewListeners.getOnTouchListener((View) DebugLog.getArg(arrayList, 0, View.class));
    }

    /**
     * Mirrors setViewTouchListener for clicks: the existing click listener is wrapped in a
     * ClickListenerWrapper around either the callback itself (flag true) or a CallbackForwarder,
     * and a view whose listener is already a ClickListenerWrapper is left untouched.
     */
    public static void setViewClickListener(ArrayList arrayList) {
        View view = (View) DebugLog.getArg(arrayList, 0, View.class);
        ClickCallback clickCallback = (ClickCallback) DebugLog.getArg(arrayList, 1, ClickCallback.class);
        if (getBooleanArg(2, arrayList)) {
            View.OnClickListener existing = ViewListeners.getOnClickListener(view);
            if (!(existing instanceof ClickListenerWrapper)) {
                view.setOnClickListener(new ClickListenerWrapper(existing, clickCallback));
            }
        } else {
            CallbackForwarder callbackForwarder = new CallbackForwarder(clickCallback);
            View.OnClickListener existing = ViewListeners.getOnClickListener(view);
            if (!(existing instanceof ClickListenerWrapper)) {
                view.setOnClickListener(new ClickListenerWrapper(existing, callbackForwarder));
            }
        }
    }

    public static View.OnClickListener getClickListener(ArrayList arrayList) {
        return ViewListeners.getOnClickListener((View) DebugLog.getArg(arrayList, 0, View.class));
    }

    /**
     * Unlike the view setters, the media player setters do no check for an existing wrapper; each
     * call sets the listener again through ViewListeners, with the callback itself when the flag
     * at index 2 is true, or with a MediaPlayerListenerAdapter around it otherwise.
     */
    public static void setMediaPlayerListener(ArrayList arrayList) {
        MediaPlayer mediaPlayer = (MediaPlayer) DebugLog.getArg(arrayList, 0, MediaPlayer.class);
        MediaPlayerCallback mediaPlayerCallback = (MediaPlayerCallback) DebugLog.getArg(arrayList, 1, MediaPlayerCallback.class);
        if (getBooleanArg(2, arrayList)) {
            ViewListeners.setMediaPlayerListener(mediaPlayer, mediaPlayerCallback);
        } else {
            ViewListeners.setMediaPlayerListener(mediaPlayer, new MediaPlayerListenerAdapter(mediaPlayerCallback));
        }
    }

    /**
     * Same flag rule for the error listener; the adapter used when the flag is false or missing is
     * MediaPlayerErrorAdapter.
     */
    public static void setMediaPlayerErrorListener(ArrayList arrayList) {
        MediaPlayer mediaPlayer = (MediaPlayer) DebugLog.getArg(arrayList, 0, MediaPlayer.class);
        MediaPlayerErrorCallback mediaPlayerErrorCallback = (MediaPlayerErrorCallback) DebugLog.getArg(arrayList, 1, MediaPlayerErrorCallback.class);
        if (getBooleanArg(2, arrayList)) {
            ViewListeners.setMediaPlayerErrorListener(mediaPlayer, mediaPlayerErrorCallback);
        } else {
            ViewListeners.setMediaPlayerErrorListener(mediaPlayer, new MediaPlayerErrorAdapter(mediaPlayerErrorCallback));
        }
    }

    /**
     * The buffer listener slot takes a MediaPlayerErrorHandler from index 1; without the flag it
     * is wrapped in a MediaErrorListener.
     */
    public static void setMediaPlayerBufferListener(ArrayList arrayList) {
        MediaPlayer mediaPlayer = (MediaPlayer) DebugLog.getArg(arrayList, 0, MediaPlayer.class);
        MediaPlayerErrorHandler mediaPlayerErrorHandler = (MediaPlayerErrorHandler) DebugLog.getArg(arrayList, 1, MediaPlayerErrorHandler.class);
        if (getBooleanArg(2, arrayList)) {
            ViewListeners.setMediaPlayerBufferListener(mediaPlayer, mediaPlayerErrorHandler);
        } else {
            ViewListeners.setMediaPlayerBufferListener(mediaPlayer, new MediaErrorListener(mediaPlayerErrorHandler));
        }
    }

    /**
     * Seek listener variant; without the flag the callback is wrapped in a PlayerEventForwarder.
     */
    public static void setMediaPlayerSeekListener(ArrayList arrayList) {
        MediaPlayer mediaPlayer = (MediaPlayer) DebugLog.getArg(arrayList, 0, MediaPlayer.class);
        MediaPlayerSeekCallback mediaPlayerSeekCallback = (MediaPlayerSeekCallback) DebugLog.getArg(arrayList, 1, MediaPlayerSeekCallback.class);
        if (getBooleanArg(2, arrayList)) {
            ViewListeners.setMediaPlayerSeekListener(mediaPlayer, mediaPlayerSeekCallback);
        } else {
            ViewListeners.setMediaPlayerSeekListener(mediaPlayer, new PlayerEventForwarder(mediaPlayerSeekCallback));
        }
    }

    /**
     * Returns the WebViewClient currently attached to the WebView at index 0, as ErrorBase reports
     * it.
     */
    public static WebViewClient getWebViewClient(ArrayList arrayList) {
        return ErrorBase.getWebViewClient((WebView) DebugLog.getArg(arrayList, 0, WebView.class));
    }

    /**
     * Returns the WebChromeClient currently attached to the WebView at index 0, as ErrorBase
     * reports it.
     */
    public static WebChromeClient getWebChromeClient(ArrayList arrayList) {
        return ErrorBase.getWebChromeClient((WebView) DebugLog.getArg(arrayList, 0, WebView.class));
    }

    /**
     * Takes the SocialCredential at index 0, builds a PromptChromeClient for it, and then reads
     * the chrome client of the WebView held by its WebViewState.
     */
    public static void clearWebViewCache(ArrayList arrayList) {
        SocialCredential socialCredential = (SocialCredential) DebugLog.getArg(arrayList, 0, SocialCredential.class);
        WebViewState webViewState = socialCredential.webViewState;
        new PromptChromeClient(socialCredential);
        WebView webView = (WebView) webViewState.webViewRef.get();
        // webViewRef is a weak reference, so the WebView may already have been collected; in that
        // case nothing more is done. An exception from the lookup is logged with the rethrow flag
        // false and not propagated.
        if (webView != null) {
            try {
                ErrorBase.getWebChromeClient(webView);
            } catch (Exception e) {
                DebugLog.logError(WebViewState.TAG, StringFog.decrypt("", ""), e, false);
            }
        }
    }

    /**
     * Gives one SocialCredential per WebView. Instances are cached in the static WeakHashMap
     * SocialCredential.INSTANCES keyed by the WebView, so a second call with the same WebView
     * returns the same object, and the entry goes away once the WebView is no longer strongly
     * reachable.
     */
    public static SocialCredential getWebViewHelper(ArrayList arrayList) {
        WebView webView = (WebView) DebugLog.getArg(arrayList, 0, WebView.class);
        String decrypt = StringFog.decrypt("", "");
        WeakHashMap weakHashMap = SocialCredential.INSTANCES;
        SocialCredential socialCredential = (SocialCredential) weakHashMap.get(webView);
        if (socialCredential != null) {
            return socialCredential;
        }
        SocialCredential socialCredential2 = new SocialCredential(webView, decrypt);
        weakHashMap.put(webView, socialCredential2);
        return socialCredential2;
    }

    /**
     * Calls destroy on the SocialCredential at index 0; the INSTANCES entry from getWebViewHelper
     * is not removed here.
     */
    public static void destroyWebView(ArrayList arrayList) {
        ((SocialCredential) DebugLog.getArg(arrayList, 0, SocialCredential.class)).destroy();
    }

    /**
     * Builds a proxy that implements both the interface at index 0 and JsProxy, with calls handled
     * by a ProxyInvocationHandler over the target at index 1 and a new EventQueue. Index 2 is an
     * optional boolean that defaults to false. Index 3 is an optional name that defaults to the
     * interface's simple name, so [Runnable.class, r] gives the name "Runnable".
     */
    public final Object createProxy(EvalContext evalContext, ArrayList arrayList) {
        Class cls = (Class) DebugLog.getArg(arrayList, 0, Class.class);
        Object target = DebugLog.getArg(arrayList, 1, Object.class);
        boolean booleanValue = arrayList.size() > 2 ? ((Boolean) DebugLog.getArg(arrayList, 2, Boolean.class)).booleanValue() : false;
        String simpleName = arrayList.size() > 3 ? (String) DebugLog.getArg(arrayList, 3, String.class) : cls.getSimpleName();
        EventQueue eventQueue = new EventQueue(this, simpleName, booleanValue, evalContext);
        try {
            // The thread's context class loader is tried first and the interface's own loader
            // second. If both attempts throw, each failure is logged and the unwrapped target is
            // returned, so a caller can receive an object that fails isJsProxy.
            target = Proxy.newProxyInstance(Thread.currentThread().getContextClassLoader(), new Class[]{cls, JsProxy.class},
                    new ProxyInvocationHandler(target, eventQueue));
        } catch (Throwable th) {
            DebugLog.logError(LogTags.TAG, StringFog.decrypt("", ""), th, true);
            // Fall back to the interface's own class loader.
            try {
                target = Proxy.newProxyInstance(cls.getClassLoader(), new Class[]{cls, JsProxy.class},
                        new ProxyInvocationHandler(target, eventQueue));
            } catch (Throwable th2) {
                DebugLog.logError(LogTags.TAG, StringFog.decrypt("", ""), th2, true);
            }
        }
        return target;
    }

    /**
     * Returns what JsProxy.getTarget reports for the proxy at index 0, or null when getArg yields
     * null.
     */
    public static Object getProxyValue(ArrayList arrayList) {
        JsProxy jsProxy = (JsProxy) DebugLog.getArg(arrayList, 0, JsProxy.class);
        if (jsProxy != null) {
            return jsProxy.getTarget();
        }
        return null;
    }

    /**
     * Copies the list at index 1, if present, into a fresh list, so the NativeAdObject does not
     * share the caller's list. The object is built only when the ExpressionNode at index 0 is
     * non-null, and null is returned otherwise. Unlike the loader factories below, this method
     * catches no exceptions.
     */
    public static NativeAdObject createDisplayAd(EvalContext evalContext, Record record, ArrayList arrayList) {
        ExpressionNode expressionNode = (ExpressionNode) DebugLog.getArg(arrayList, 0, ExpressionNode.class);
        ArrayList arrayList2 = new ArrayList();
        if (arrayList.size() > 1) {
            arrayList2.addAll((Collection) DebugLog.getArg(arrayList, 1, List.class));
        }
        if (expressionNode != null) {
            return new NativeAdObject(arrayList2, expressionNode, record, evalContext);
        }
        return null;
    }

    /**
     * Arguments after the node are forwarded through DebugLog.remainingArgs starting at index 1,
     * and the flag at index 2 is also read on its own, defaulting to false when absent.
     */
    public final NativeAdLoader createNativeAd(EvalContext evalContext, Record record, ArrayList arrayList) {
        try {
            return new NativeAdLoader(this, (ExpressionNode) DebugLog.getArg(arrayList, 0, ExpressionNode.class), evalContext, record, DebugLog.remainingArgs(1, arrayList), getBooleanArg(2, arrayList));
        } catch (Exception e) {
            ErrorLogger.logErrorDetails(evalContext.getTag(), StringFog.decrypt("", ""), e, null);
            return null;
        }
    }

    /**
     * Banner loader: node at index 0 and forwarded arguments from index 1, with no flag; note that
     * record comes before evalContext in this constructor.
     */
    public final BannerAdLoader createBannerAd(EvalContext evalContext, Record record, ArrayList arrayList) {
        try {
            return new BannerAdLoader(this, (ExpressionNode) DebugLog.getArg(arrayList, 0, ExpressionNode.class), record, evalContext, DebugLog.remainingArgs(1, arrayList));
        } catch (Exception e) {
            ErrorLogger.logErrorDetails(evalContext.getTag(), StringFog.decrypt("", ""), e, null);
            return null;
        }
    }

    /**
     * Rewarded loader, built with the same argument layout as the banner loader.
     */
    public final RewardedAdLoader createRewardedAd(EvalContext evalContext, Record record, ArrayList arrayList) {
        try {
            return new RewardedAdLoader(this, (ExpressionNode) DebugLog.getArg(arrayList, 0, ExpressionNode.class), record, evalContext, DebugLog.remainingArgs(1, arrayList));
        } catch (Exception e) {
            ErrorLogger.logErrorDetails(evalContext.getTag(), StringFog.decrypt("", ""), e, null);
            return null;
        }
    }

    /**
     * Video loader, with the same layout as createNativeAd, including the separate flag at index
     * 2.
     */
    public final VideoAdLoader createVideoAd(EvalContext evalContext, Record record, ArrayList arrayList) {
        try {
            return new VideoAdLoader(this, (ExpressionNode) DebugLog.getArg(arrayList, 0, ExpressionNode.class), evalContext, record, DebugLog.remainingArgs(1, arrayList), getBooleanArg(2, arrayList));
        } catch (Exception e) {
            ErrorLogger.logErrorDetails(evalContext.getTag(), StringFog.decrypt("", ""), e, null);
            return null;
        }
    }

    /**
     * Takes two nodes, at indices 0 and 1, so the forwarded arguments start at index 2 and the
     * flag is read from index 3; e.g. [a, b, x, true] passes a, b and true explicitly.
     */
    public final DualAdLoader createDualAd(EvalContext evalContext, Record record, ArrayList arrayList) {
        try {
            return new DualAdLoader(this, (ExpressionNode) DebugLog.getArg(arrayList, 0, ExpressionNode.class), (ExpressionNode) DebugLog.getArg(arrayList, 1, ExpressionNode.class), DebugLog.remainingArgs(2, arrayList), getBooleanArg(3, arrayList), record, evalContext);
        } catch (Exception e) {
            ErrorLogger.logErrorDetails(evalContext.getTag(), StringFog.decrypt("", ""), e, null);
            return null;
        }
    }

    /**
     * Fullscreen loader: node at index 0 and forwarded arguments from index 1.
     */
    public final FullscreenAdLoader createFullscreenAd(EvalContext evalContext, Record record, ArrayList arrayList) {
        try {
            return new FullscreenAdLoader(this, (ExpressionNode) DebugLog.getArg(arrayList, 0, ExpressionNode.class), record, evalContext, DebugLog.remainingArgs(1, arrayList));
        } catch (Exception e) {
            ErrorLogger.logErrorDetails(evalContext.getTag(), StringFog.decrypt("", ""), e, null);
            return null;
        }
    }

    /**
     * Despite the method name, the object built and returned is a MediaErrorHandler, with the same
     * node-plus-remaining-arguments layout.
     */
    public final MediaErrorHandler createOverlayAd(EvalContext evalContext, Record record, ArrayList arrayList) {
        try {
            return new MediaErrorHandler(this, (ExpressionNode) DebugLog.getArg(arrayList, 0, ExpressionNode.class), record, evalContext, DebugLog.remainingArgs(1, arrayList));
        } catch (Exception e) {
            ErrorLogger.logErrorDetails(evalContext.getTag(), StringFog.decrypt("", ""), e, null);
            return null;
        }
    }

    /**
     * Returns a DelayedCallback built with the same node-plus-remaining-arguments layout.
     */
    public final DelayedCallback createExpressAd(EvalContext evalContext, Record record, ArrayList arrayList) {
        try {
            return new DelayedCallback(this, (ExpressionNode) DebugLog.getArg(arrayList, 0, ExpressionNode.class), record, evalContext, DebugLog.remainingArgs(1, arrayList));
        } catch (Exception e) {
            ErrorLogger.logErrorDetails(evalContext.getTag(), StringFog.decrypt("", ""), e, null);
            return null;
        }
    }

    /**
     * Static loader: node at index 0 and forwarded arguments from index 1; it logs and returns
     * null on failure like the others.
     */
    public final StaticAdLoader createStaticAd(EvalContext evalContext, Record record, ArrayList arrayList) {
        try {
            return new StaticAdLoader(this, (ExpressionNode) DebugLog.getArg(arrayList, 0, ExpressionNode.class), record, evalContext, DebugLog.remainingArgs(1, arrayList));
        } catch (Exception e) {
            ErrorLogger.logErrorDetails(evalContext.getTag(), StringFog.decrypt("", ""), e, null);
            return null;
        }
    }

    static {
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
    }
}
