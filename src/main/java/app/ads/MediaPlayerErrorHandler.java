/*
 * Callback for playback errors, given the wrapper, the MediaPlayer and both error codes.
 */
package app.ads;

import android.media.MediaPlayer;

public interface MediaPlayerErrorHandler {
    boolean onPlaybackError(InfoListenerWrapper player, MediaPlayer mp, int what, int extra);
}
