/*
 * Sends each WebView event to two WebEventSenders. The delegate is called synchronously on the
 * caller's thread, then a task carrying the same arguments is handed to EventPoster for the
 * tracker. Because the delegate runs first, an exception from it stops the tracker task from being
 * posted. Each event type maps to a fixed task class and kind number.
 */
package app.ads;

import android.view.View;
import android.webkit.WebView;

import org.json.JSONObject;

/** Forwards each event to the delegate and posts a copy of it for the tracker. */
public final class TrackingForwarder extends BaseBridge {
    /**
     * Receives every event directly and first.
     */
    public final WebEventSender delegate;
    /**
     * Receives every event later, through a posted task.
     */
    public final WebEventSender tracker;

    public TrackingForwarder(WebEventSender delegate, WebEventSender tracker) {
        super(4);
        this.delegate = delegate;
        this.tracker = tracker;
    }

    @Override
    public final void sendClick(JSONObject params, WebView webView, View view) {
        this.delegate.sendClick(params, webView, view);
        EventPoster.execute(new EventTask(this.tracker, params, webView, view, 3));
    }

    @Override
    public final void sendSwipe(JSONObject params, WebView webView, GestureInfo paramsGesture, View view) {
        this.delegate.sendSwipe(params, webView, paramsGesture, view);
        EventPoster.execute(new AdInitTask(this.tracker, params, webView, paramsGesture, view, 6));
    }

    @Override
    public final void sendVisibility(JSONObject params, WebView webView, TouchContext paramsVisibility, View view) {
        this.delegate.sendVisibility(params, webView, paramsVisibility, view);
        EventPoster.execute(new AdInitTask(this.tracker, params, webView, paramsVisibility, view, 4));
    }

    @Override
    public final void sendShow(JSONObject params, WebView webView, View view) {
        this.delegate.sendShow(params, webView, view);
        EventPoster.execute(new EventTask(this.tracker, params, webView, view, 0));
    }

    /**
     * sendClose uses a DeferredTask with kind 4. Its rotating constructor puts the tracker in the
     * slot that case casts to TrackingListener, so the tracker must implement that interface as
     * well.
     */
    @Override
    public final void sendClose(JSONObject params, WebView webView, View view) {
        this.delegate.sendClose(params, webView, view);
        EventPoster.execute(new DeferredTask(this.tracker, params, webView, view, 4, false));
    }

    @Override
    public final void sendError(JSONObject params, WebView webView, View view) {
        this.delegate.sendError(params, webView, view);
        EventPoster.execute(new EventTask(this.tracker, params, webView, view, 1));
    }

    @Override
    public final void sendReady(JSONObject params, WebView webView, View view) {
        this.delegate.sendReady(params, webView, view);
        EventPoster.execute(new EventTask(this.tracker, params, webView, view, 2));
    }

    @Override
    public final void sendPause(JSONObject params, WebView webView, GestureInfo paramsGesture, View view) {
        this.delegate.sendPause(params, webView, paramsGesture, view);
        EventPoster.execute(new AdInitTask(this.tracker, params, webView, paramsGesture, view, 5));
    }
}
