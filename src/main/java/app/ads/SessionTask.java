/*
 * Runs one of three actions on an EventTracker, chosen by kind. Kinds 0 and 1 each post an
 * ActionTask of type 3 with the tracker's store and a decrypted string, then record a decrypted
 * event name with an empty JSON payload. Any other kind flushes the tracker's events. If the flush
 * throws, the error is logged and the flushing flag is cleared under the tracker lock, so a failed
 * flush does not leave the flag set.
 */
package app.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONObject;

public final class SessionTask extends Task2 {

    public final int kind;
    public final EventTracker session;

    public SessionTask(EventTracker eventTracker, int kind) {
        this.kind = kind;
        session = eventTracker;
    }

    @Override // app.ads.Task2
    public final void execute() {
        switch (this.kind) {
            case 0:
                EventTracker eventTracker = this.session;
                Arguments arguments = eventTracker.store;
                String decrypt = StringFog.decrypt("", "");
                // Posted through EventPoster rather than run here, while trackEvent below runs on
                // the current thread.
                EventPoster.post(new ActionTask(3, arguments, decrypt));
                // The last two arguments are passed as null.
                eventTracker.trackEvent(StringFog.decrypt("", ""), new JSONObject(), null, null);
                return;
            case 1:
                EventTracker eventTracker2 = this.session;
                Arguments arguments2 = eventTracker2.store;
                String decrypt2 = StringFog.decrypt("", "");
                EventPoster.post(new ActionTask(3, arguments2, decrypt2));
                eventTracker2.trackEvent(StringFog.decrypt("", ""), new JSONObject(), null, null);
                return;
            default:
                EventTracker eventTracker3 = this.session;
                try {
                    // A flush that completes normally leaves resetting the flag to the flush path
                    // itself.
                    EventTracker.flushEvents(eventTracker3);
                    return;
                } catch (Throwable th) {
                    String decrypt3 = StringFog.decrypt("", "");
                    Logger.logError(decrypt3, decrypt3, StringFog.decrypt("", ""), th, null, true);
                    // The lock matches ResetFlagTask's reset of the same flag.
                    synchronized (eventTracker3) {
                        eventTracker3.flushing = false;
                        return;
                    }
                }
        }
    }
}
