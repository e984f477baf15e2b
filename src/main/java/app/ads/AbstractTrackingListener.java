/*
 * Implements a chain of TrackingListener handlers. Each tracking call first stamps the event JSON
 * with an id from the subclass's buildId and a timestamp, but only where those keys are absent. It
 * then logs the call with the concrete class name and forwards the same arguments to the next
 * listener, or to a built-in DefaultHandler when next is null. Most entry points are final, so
 * this stamp, log and forward order holds in every subclass. Only track and trackResult can be
 * overridden, and overrides rejoin the chain through super.
 */
package app.ads;

import android.view.View;
import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.StringFog;

import handlers.DefaultHandler;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractTrackingListener implements TrackingListener {
    public static final String TAG = StringFog.decrypt("", "");
    /**
     * Successor in the chain; null ends the chain at defaultListener. No constructor here assigns
     * it, so it is set from outside.
     */
    public TrackingListener next;
    /**
     * Fallback target used whenever next is null, so a call is forwarded even at the end of the
     * chain.
     */
    public final DefaultHandler defaultListener = new DefaultHandler(25);

    @Override
    public final void trackWithContext(JSONObject eventData, WebView webView, GestureInfo contextData, Object obj) {
        // Stamping runs before forwarding, so every later listener sees the id and timestamp.
        addMetadata(obj, eventData);
        logCall(StringFog.decrypt("", ""), eventData);
        TrackingListener listener = this.next;
        (listener == null ? this.defaultListener : listener).trackWithContext(eventData, webView, contextData, obj);
    }

    /**
     * Not final, unlike most entry points, so a subclass can adjust the event before calling
     * super.
     */
    @Override
    public void track(JSONObject eventData, View view, Object obj) {
        addMetadata(obj, eventData);
        logCall(StringFog.decrypt("", ""), eventData);
        TrackingListener listener = this.next;
        (listener == null ? this.defaultListener : listener).track(eventData, view, obj);
    }

    @Override
    public void trackResult(JSONObject eventData, View view, Object obj) {
        addMetadata(obj, eventData);
        logCall(StringFog.decrypt("", ""), eventData);
        TrackingListener listener = this.next;
        (listener == null ? this.defaultListener : listener).trackResult(eventData, view, obj);
    }

    /**
     * Fills only keys that are missing, so an id or timestamp set earlier by the caller or an
     * upstream listener is kept. For example, an event that already has a timestamp gets only the
     * id. A JSONException is logged, not thrown, so forwarding still goes ahead.
     */
    public final void addMetadata(Object obj, JSONObject eventData) {
        try {
            if (!eventData.has(EventConstants.KEY_ID)) {
                eventData.put(EventConstants.KEY_ID, buildId(obj));
            }
            if (!eventData.has(EventConstants.KEY_TIMESTAMP)) {
                // Wall-clock time in milliseconds since the epoch.
                eventData.put(EventConstants.KEY_TIMESTAMP, Calendar.getInstance().getTimeInMillis());
            }
        } catch (JSONException e) {
            Logger.logError(TAG, TAG, StringFog.decrypt("", ""), e, null, false);
        }
    }

    public final void logCall(String name, JSONObject eventData) {
        // Combines the method label with the runtime class name, so the log shows which subclass
        // handled the call.
        String message = BaseBridge.buildMessage("", "", name, new StringBuilder().append(getClass().getName()));
        Logger.logEvent(TAG, TAG, message, eventData, false);
    }

    @Override
    public final void trackWebView(JSONObject eventData, WebView webView, Object obj) {
        addMetadata(obj, eventData);
        logCall(StringFog.decrypt("", ""), eventData);
        TrackingListener listener = this.next;
        (listener == null ? this.defaultListener : listener).trackWebView(eventData, webView, obj);
    }

    @Override
    public final void trackView(JSONObject eventData, View view, Object obj) {
        addMetadata(obj, eventData);
        logCall(StringFog.decrypt("", ""), eventData);
        TrackingListener listener = this.next;
        (listener == null ? this.defaultListener : listener).trackView(eventData, view, obj);
    }

    @Override
    public final void trackAction(JSONObject eventData, View view, Object obj) {
        addMetadata(obj, eventData);
        logCall(StringFog.decrypt("", ""), eventData);
        TrackingListener listener = this.next;
        (listener == null ? this.defaultListener : listener).trackAction(eventData, view, obj);
    }

    @Override
    public final void trackViewWithContext(JSONObject eventData, View view, GestureInfo contextData, Object obj) {
        addMetadata(obj, eventData);
        logCall(StringFog.decrypt("", ""), eventData);
        TrackingListener listener = this.next;
        if (listener == null) {
            listener = this.defaultListener;
        }
        listener.trackViewWithContext(eventData, view, contextData, obj);
    }

    @Override
    public final void trackWithTouch(JSONObject eventData, View view, TouchContext touchContext, Object obj) {
        addMetadata(obj, eventData);
        logCall(StringFog.decrypt("", ""), eventData);
        TrackingListener listener = this.next;
        if (listener == null) {
            listener = this.defaultListener;
        }
        listener.trackWithTouch(eventData, view, touchContext, obj);
    }

    /**
     * Supplies the id written into an event that has none; it is called during a tracking call
     * only when the id key is missing.
     */
    public abstract String buildId(Object obj);
}
