/*
 * Builds one event record from a name and parameters on an uploader's session, then posts it for
 * sending. execute updates the session's counters, copies the params, stamps the event name, a
 * sequence index and an ad type, lets the session finish the record through buildEvent, and hands
 * the result to EventPoster as an ActionTask with code 20. The session counters are shared by
 * every task built on the same uploader.
 */
package app.ads;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONException;
import org.json.JSONObject;

public final class SessionEventTask extends Task2 {
        public final EventUploader session;
        public final String eventName;
        public final JSONObject params, extras;
        public final boolean persist;
        public final EventListener3 listener;
        public SessionEventTask(EventUploader session, String eventName, JSONObject params, JSONObject extras, boolean persist, EventListener3 listener) {
            this.session = session;
            this.eventName = eventName;
            this.params = params;
            this.extras = extras;
            this.persist = persist;
            this.listener = listener;
        }
        @Override public final void execute() throws JSONException {
            // Only events whose name matches one fixed value raise matchedEventCount.
            if (eventName.equals(StringFog.decrypt("", "")))   session.matchedEventCount++;
            // Post-increment: the first event gets index 0, and the counter has already moved on
            // if a later step throws.
            int index = session.eventIndex++;
            JSONObject data = JsonUtils.copy(params, false);
            data.put(StringFog.decrypt("", ""), eventName);
            data.put(StringFog.decrypt("", ""), index);
            String adType = StringFog.decrypt("", "");
            // Without extras the default ad type stays and no forwarded key is written; with
            // extras a missing source gives an empty string, which the next check swaps for the
            // default.
            if (extras != null) {
                adType = extras.optString(EventConstants.AD_TYPE_SOURCE);
                // optString with a null fallback yields null, and JSONObject.put with a null value
                // removes the key instead of storing it.
                data.put(EventConstants.FORWARDED_KEY, extras.optString(EventConstants.FORWARDED_KEY, null));
            }
            if (TextUtils.isEmpty(adType)) adType = StringFog.decrypt("", "");
            data.put(EventConstants.AD_TYPE, adType);
            // the alias key keeps a value already present in the params
            if (!data.has(EventConstants.AD_TYPE_ALIAS)) data.put(EventConstants.AD_TYPE_ALIAS, adType);
            final boolean impression = eventName.equals(StringFog.decrypt("", ""));
            // persist and the impression flag go straight to the session, which returns the record
            // that is actually posted.
            data = session.buildEvent(data, persist, true, impression);
            // The task itself travels with the data as the source of the posted action.
            EventPoster.post(new ActionTask(20, this, data));
        }
    }
