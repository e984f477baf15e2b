/*
 * Wraps a MediaPlayer info listener so an interceptor sees each info callback before the wrapped
 * listener does.
 */
package app.ads;

import android.media.MediaPlayer;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class InfoListenerWrapper extends ValueWrapper implements MediaPlayer.OnInfoListener {
    public static final String TAG = StringFog.decrypt("", "");
    public final MediaPlayerErrorHandler interceptor;

    public InfoListenerWrapper(MediaPlayer.OnInfoListener onInfoListener, MediaPlayerErrorHandler interceptor) {
        super(onInfoListener);
        this.interceptor = interceptor;
    }

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int i, int i2) {
        try {
            // Any Throwable from the interceptor is logged and swallowed, so the wrapped listener
            // still gets the call.
            this.interceptor.onPlaybackError(this, mediaPlayer, i, i2);
        } catch (Throwable e) {
            BaseBridge.logException(TAG, StringFog.decrypt("", ""), e, false);
        }
        MediaPlayer.OnInfoListener onInfoListener = (MediaPlayer.OnInfoListener) this.value;
        // With no wrapped listener the info counts as unhandled (false); otherwise the wrapped
        // listener's result is returned.
        return onInfoListener != null && onInfoListener.onInfo(mediaPlayer, i, i2);
    }
}
