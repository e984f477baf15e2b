/*
 * When playback is done, it invokes a stored ExpressionNode with the stored context, execution
 * context and arguments. AdBridgeFunctions.mergeArgs combines these with this callback, the media
 * host and the player.
 */
package app.ads;

import android.media.MediaPlayer;

import java.util.List;

public final class SingleValueCredential implements MediaPlayerErrorCallback {

    public final AdBridgeFunctions bridge;
    public final ExpressionNode expression;
    public final Context2 context;
    public final ExecutionContext execContext;
    /**
     * Arguments captured at construction and reused on every playback-done call.
     */
    public final List args;

    public SingleValueCredential(AdBridgeFunctions adBridgeFunctions, ExpressionNode expressionNode, Context2 context, ExecutionContext executionContext, List list) {
        bridge = adBridgeFunctions;
        expression = expressionNode;
        this.context = context;
        execContext = executionContext;
        args = list;
    }

    @Override // app.ads.MediaPlayerErrorCallback
    public final void onPlaybackDone(MediaPlayerHost host, MediaPlayer mediaPlayer) {
        // The invocation result is discarded.
        expression.invoke(context, execContext, AdBridgeFunctions.mergeArgs(bridge, args, new Object[]{this, host, mediaPlayer}));
    }
}
