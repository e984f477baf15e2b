/*
 * Deferred task that hands an ad holder to an AdHandler when executed, picking the handler method
 * by its kind code.
 */
package app.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

import proxyhost.AdHolder;

public final class AdActionTask extends Task2 {
        public final int kind;
        public final AdHolder adHolder;
        public final AdHandler handler;
        public AdActionTask(AdHolder adHolder, AdHandler handler, int kind) {
            this.kind = kind;
            this.adHolder = adHolder;
            this.handler = handler;
        }
        @Override public final void execute() {
            switch (kind) {
                case 0:
                    // Kind 0 reads the holder's payload as a TextCursor and reports its position;
                    // a null holder gives -1, and a payload of another type throws
                    // ClassCastException.
                    int i = adHolder != null ? ((TextCursor) adHolder.payload).position : -1;
                    final String message = StringFog.decrypt("", "");
                    // The position is appended to the decrypted text, so the handler gets one
                    // joined string.
                    handler.handleWithMessage(adHolder, message + i);
                    break;
                default:
                    // Every other kind passes the holder unchanged, null included.
                    handler.handle(adHolder);
                    break;
            }
        }}
