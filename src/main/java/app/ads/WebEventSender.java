/*
 * Bridge that turns each ad lifecycle callback, such as show, close, click, tap, load and play,
 * into a named event dispatched through ExecutionContext. Every send method passes a fixed
 * decrypted event name with its JSON payload, web view, optional touch or gesture detail and ad
 * view to notifyWebEvent. That method builds the final name with MessageBuilder and packs the rest
 * into a four-element list in a fixed order. The enabled flag set at construction goes along with
 * every dispatch.
 */
package app.ads;

import android.view.View;
import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import util.MessageBuilder;

public final class WebEventSender extends BaseBridge {
    /**
     * Forwarded as the third argument of every dispatch; this class does not test it itself.
     */
    public final boolean enabled;
    /**
     * Passed to the static dispatch as its target and never null-checked here.
     */
    public final ExecutionContext bridge;
    public WebEventSender(ExecutionContext bridge, boolean enabled) {
        // Passes 4 to BaseBridge; what it selects is defined there.
        super(4);
        this.bridge = bridge;
        this.enabled = enabled;
    }
    @Override public final void sendClose(JSONObject jsonObject, WebView webView, View adView) {
        notifyWebEvent(StringFog.decrypt("", ""), jsonObject, webView, null, adView);
    }
    @Override public final void sendShow(JSONObject jsonObject, WebView webView, View adView) {
        notifyWebEvent(StringFog.decrypt("", ""), jsonObject, webView, null, adView);
    }
    @Override public final void sendClick(JSONObject jsonObject, WebView webView, View adView) {
        notifyWebEvent(StringFog.decrypt("", ""), jsonObject, webView, null, adView);
    }
    @Override public final void sendReady(JSONObject jsonObject, WebView webView, View adView) {
        notifyWebEvent(StringFog.decrypt("", ""), jsonObject, webView, null, adView);
    }
    @Override
    public final void sendError(JSONObject jsonObject, WebView uaService, View adView) {
        // Same as the other senders: whatever the parameter is called, it lands in the web view
        // slot of the list.
        notifyWebEvent(StringFog.decrypt("", ""), jsonObject, uaService, null, adView);
    }
    @Override public final void sendVisibility(JSONObject jsonObject, WebView webView, TouchContext touchContext, View adView) {
        notifyWebEvent(StringFog.decrypt("", ""), jsonObject, webView, touchContext, adView);
    }
    @Override public final void sendTap(JSONObject jsonObject, WebView webView, GestureInfo gestureInfo, Object o) {
        // The ad view arrives as Object and is cast to View, so a non-View value throws
        // ClassCastException.
        notifyWebEvent(StringFog.decrypt("", ""), jsonObject, webView, gestureInfo, (View)o);
    }
    @Override public final void sendPause(JSONObject jsonObject, WebView webView, GestureInfo gestureInfo, View adView) {
        notifyWebEvent(StringFog.decrypt("", ""), jsonObject, webView, gestureInfo, adView);
    }
    @Override public final void sendSwipe(JSONObject jsonObject, WebView webView, GestureInfo gestureInfo, View adView) {
        notifyWebEvent(StringFog.decrypt("", ""), jsonObject, webView, gestureInfo, adView);
    }
    @Override public final void sendLoad(JSONObject jsonObject, View o, TouchContext adView, Object o2) {
        // The view parameter is cast to WebView and the trailing Object to View, so a View that is
        // not a WebView throws ClassCastException; the TouchContext fills the detail slot.
        notifyWebEvent(StringFog.decrypt("", ""), jsonObject, (WebView)o, adView, (View)o2);
    }
    @Override public final void sendPlay(JSONObject jsonObject, View o, GestureInfo adView, Object o2) {
        // Like sendLoad, but a GestureInfo fills the detail slot and the same two casts apply.
        notifyWebEvent(StringFog.decrypt("", ""), jsonObject, (WebView)o, adView, (View)o2);
    }
    public final void notifyWebEvent(String rawEvent, JSONObject jsonObject, WebView webView, Object adSize, View otherView) {
        // Both leading parts reuse one literal, so only rawEvent makes the names differ.
        final String empty = "", eventName = MessageBuilder.build(empty, empty, rawEvent);
        // Arrays.asList gives a fixed-size list that keeps nulls, so a missing detail or view
        // still holds its slot and the order payload, web view, detail, ad view stays stable for
        // the receiver.
        List<Object> args = Arrays.asList(jsonObject, webView, adSize, otherView);
        // The fourth argument is false for every web event sent from here.
        ExecutionContext.dispatch(bridge, eventName, enabled, false, args);
    }
}
