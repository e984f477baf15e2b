/*
 * Forwards a MediaPlayer playback error to a script callback. The handler itself, the wrapper, the
 * player and the two error codes are merged with the stored arguments by
 * AdBridgeFunctions.mergeArgs. The stored expression node then runs on the result, and its
 * truthiness becomes the handled flag returned to the player.
 */
package app.ads;

import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

public final class MediaErrorHandler implements MediaPlayerErrorHandler {
   public final List args;
   public final Context2 context;
   public final ExpressionNode evaluator;
   public final ExecutionContext environment;
   public final AdBridgeFunctions interpreter;

   public MediaErrorHandler(AdBridgeFunctions interpreter, ExpressionNode evaluator, Context2 context, ExecutionContext environment, List args) {
      this.interpreter = interpreter;
      this.evaluator = evaluator;
      this.context = context;
      this.environment = environment;
      this.args = args;
   }

   @Override
   public final boolean onPlaybackError(InfoListenerWrapper infoListenerWrapper, MediaPlayer mp, int what, int extra) {
      // what and extra are autoboxed to Integer so they fit in the Object array given to the
      // script.
      Object[] callArgs = new Object[]{this, infoListenerWrapper, mp, what, extra};
      ArrayList argsArray = AdBridgeFunctions.mergeArgs(this.interpreter, this.args, callArgs);
      return this.evaluator.invoke(this.context, this.environment, argsArray).isTruthy();
   }
}
