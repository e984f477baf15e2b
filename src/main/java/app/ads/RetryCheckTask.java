/*
 * Picks a delay and reposts the tracker's session task. When the attempt count reaches a
 * configured limit (default 40), the delay is 0. Below the limit, the delay comes from the tracker
 * config, or is 100 ms when that config is null or debug logging is enabled.
 */
package app.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONObject;

/**
 * Reschedules the tracker's session task after an attempt.
 *
 */
public final class RetryCheckTask extends Task2 {
    public final ActionTask holder;
    public final int attempt;

    public RetryCheckTask(ActionTask holder, int attempt) {
        this.holder = holder;
        this.attempt = attempt;
    }

    @Override
    public final void scheduleRetry() {
        AdController instance = (AdController) holder.data;
        int num = attempt;
        JsonConfig config = instance.tracker.getConfig();
        JSONObject json;
        // The json reference is read under the config holder's lock and then used outside it.
        synchronized (config) {
            json = (JSONObject) config.json;
        }
        int delay;
        // Example: with the limit key absent, attempt 40 gives delay 0 and attempt 3 takes the
        // else branch.
        if (num >= json.optInt(StringFog.decrypt("", ""), 40)) {
            delay = 0;
        } else {
            EventTracker tracker2 = instance.tracker;
            if (tracker2.getConfig() != null && !SdkCore.getInstance().enabledDebugLog) {
                TrackerConfig trackerConfig = tracker2.getConfig();
                JSONObject trackerJson;
                synchronized (trackerConfig) {
                    trackerJson = (JSONObject) trackerConfig.json;
                }
                // Falls back to trackerConfig.retryDelay when the json lacks the key.
                delay = trackerJson.optInt(StringFog.decrypt("", ""), trackerConfig.retryDelay);
            } else {
                delay = 100;
            }
        }
        EventTracker tracker3 = instance.tracker;
        // Clearing every pending callback and message first leaves only the new session task
        // queued on this handler.
        tracker3.handler.removeCallbacksAndMessages(null);
        Runnable task = new SessionTask(tracker3, 2);
        // The delay is in milliseconds, as postDelayed expects.
        tracker3.handler.postDelayed(task, delay);
    }

}
