/*
 * Handles media playback errors by posting an ErrorDispatchTask that carries this listener, the
 * wrapper, the player and both error codes, and keeps the delegate for that path.
 */
package app.ads;

import android.media.MediaPlayer;

public final class MediaErrorListener implements MediaPlayerErrorHandler {

    public final MediaPlayerErrorHandler delegate;

    public MediaErrorListener(MediaPlayerErrorHandler mediaPlayerErrorHandler) {
        delegate = mediaPlayerErrorHandler;
    }

    @Override // app.ads.MediaPlayerErrorHandler
    public final boolean onPlaybackError(InfoListenerWrapper infoListenerWrapper, MediaPlayer mediaPlayer, int i, int i2) {
        EventPoster.post(new ErrorDispatchTask(this, infoListenerWrapper, mediaPlayer, i, i2));
        // Returns false right away, before the posted task has run.
        return false;
    }
}
