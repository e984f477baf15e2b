/*
 * Tracks WebViews in ad sessions and feeds their events through the listener chain. attachTo
 * registers a WebView once, reuses the AdSession shared in AdSession.SESSIONS, adds a TouchContext
 * and listens for layout changes. Each layout change of a tracked WebView re-runs checkLayout,
 * which resets the session unless a ProbeWebViewClient is installed, then posts a ProbeTask.
 * Events get sessionId as their id; track refreshes the timestamp, and trackResult records whether
 * the WebView is attached to a window.
 */
package app.ads;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class ViewSessionTracker extends AbstractTrackingListener implements View.OnLayoutChangeListener {
    public static final String TAG2 = StringFog.decrypt("", "");
    /**
     * First AdSession attached; later attachments do not replace it.
     */
    public AdSession session;
    public Tracker tracker;
    public List items;
    /**
     * Returned by buildId as the id stamped on events.
     */
    public String sessionId;
    /**
     * checkLayout does nothing while this is false.
     */
    public boolean active;
    public boolean isAttached;
    /**
     * Chooses how findRoot finds a root: 0 uses ViewScanner, and any other value walks up the
     * parent chain.
     */
    public final int mode;
    /**
     * Weak keys let a WebView be garbage-collected without detaching it; the key set also marks
     * which WebViews this tracker handles.
     */
    public final WeakHashMap<WebView, AdSession> sessionsByView = new WeakHashMap<>();
    public final ArrayList<TouchContext> trackedListeners = new ArrayList<>();

    /**
     * A null WebView skips the flag, but the event is still forwarded. This calls
     * super.trackResult directly because this class's trackResult delegates here, and calling it
     * would recurse.
     */
    public final void putWindowAttached(JSONObject jSONObject, WebView webView, Object obj) {
        if (webView != null) {
            try {
                jSONObject.put(EventConstants.KEY_WINDOW_ATTACHED, webView.getWindowToken() != null);
            } catch (JSONException unused) {
            }
        }
        super.trackResult(jSONObject, (View) webView, obj);
    }

    /**
     * Never returns null: an empty decoded string, or any decoding or parsing failure, yields an
     * empty JSONObject, and failures are logged.
     */
    public static JSONObject parseJsonParam(ViewSessionTracker tracker, String str) {
        try {
            String decode = URLDecoder.decode(str, StringFog.decrypt("", ""));
            if (!TextUtils.isEmpty(decode)) {
                return new JSONObject(decode);
            }
        } catch (Exception e) {
            Logger.logError(TAG2, TAG2, StringFog.decrypt("", ""), e, null, false);
        }
        return new JSONObject();
    }

    @Override
    public final String buildId(Object obj) {
        return this.sessionId;
    }

    public ViewSessionTracker(int mode) {
        this.mode = mode;
    }

    @Override
    public final void track(JSONObject jSONObject, View view, Object obj) {
        WebView webView = (WebView) view;
        // Removing the timestamp makes addMetadata stamp the current time, replacing any value the
        // caller set.
        jSONObject.remove(EventConstants.KEY_TIMESTAMP);
        super.track(jSONObject, webView, obj);
    }

    public final Object findRoot(WebView webView) {
        View view;
        switch (this.mode) {
            case 0:
                return ViewScanner.find(webView);
            default:
                View view2 = webView;
                // Climbs until the parent is not a View and returns the topmost View ancestor; a
                // WebView with no parent returns itself.
                while (true) {
                    ViewParent parent = view2.getParent();
                    if (!(parent instanceof View)) {
                        view = view2;
                        break;
                    } else {
                        view2 = (View) parent;
                    }
                }
                return view;
        }
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        try {
            // Layout changes of WebViews this tracker never attached are ignored, and exceptions
            // are logged instead of propagating into layout.
            if ((view instanceof WebView) && this.sessionsByView.containsKey((WebView) view)) {
                checkLayout((WebView) view);
            }
        } catch (Throwable e) {
            BaseBridge.logException(TAG2, StringFog.decrypt("", ""), e, false);
        }
    }

    /**
     * Both callers, onLayoutChange and attachTo, pass only WebViews already in sessionsByView.
     */
    public final void checkLayout(WebView webView) {
        AdSession adSession = (AdSession) this.sessionsByView.get(webView);
        if (this.active && adSession.config.enabled) {
            if (!(WebClientProvider.getWebViewClient(webView) instanceof ProbeWebViewClient)) {
                adSession.reset();
            }
            Tracker tracker = this.tracker;
            try {
                // A failure to post the probe is only logged as a warning.
                EventPoster.execute(new ProbeTask(5, tracker, webView));
            } catch (Exception e) {
                Logger.warn(Tracker.TAG, StringFog.decrypt("", "") + e.getLocalizedMessage());
            }
        }
    }

    @Override
    public final void trackResult(JSONObject jSONObject, View view, Object obj) {
        putWindowAttached(jSONObject, (WebView) view, obj);
    }

    public final void attachTo(WebView webView) {
        // Null and already-tracked WebViews are ignored, so repeated calls add no duplicate
        // listeners.
        if (webView != null && !this.sessionsByView.containsKey(webView)) {
            String str = StringFog.decrypt("", "");
            WeakHashMap<View, AdSession> weakHashMap = AdSession.SESSIONS;
            // Reuses the global session for this WebView if one exists, so several trackers share
            // it.
            AdSession adSession = (AdSession) weakHashMap.get(webView);
            if (adSession == null) {
                adSession = new AdSession(webView, str);
                weakHashMap.put(webView, adSession);
            }
            if (this.session == null) {
                this.session = adSession;
            }
            this.sessionsByView.put(webView, adSession);
            TouchContext touchContext = new TouchContext(this);
            this.trackedListeners.add(touchContext);
            adSession.listeners.add(touchContext);
            // Runs one check right away; later checks come from onLayoutChange.
            checkLayout(webView);
            webView.addOnLayoutChangeListener(this);
        }
    }
}
