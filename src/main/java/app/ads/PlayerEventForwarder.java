/*
 * A MediaPlayerSeekCallback that forwards each event through EventPoster: postEvent wraps this
 * forwarder, the event and the player in a PlayerEventTask with kind 7, rather than calling the
 * delegate inline.
 */
package app.ads;

import android.media.MediaPlayer;

/**
 * Video player delegate.
 *
 */
public final class PlayerEventForwarder implements MediaPlayerSeekCallback {
    public final MediaPlayerSeekCallback delegate;

    public PlayerEventForwarder(MediaPlayerSeekCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void postEvent(PlayerEvent playerEvent, MediaPlayer mediaPlayer) {
        Runnable runnable = new PlayerEventTask(this, playerEvent, mediaPlayer, 7);
        EventPoster.post(runnable);
    }
}
