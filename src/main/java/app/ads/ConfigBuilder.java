/*
 * Applies named builder calls to one shared BuilderState and returns itself, so calls can be
 * chained. dispatch chooses a branch by the name's hash and confirms it with equals. Setters
 * replace fields, two branches OR bits into flag fields, one branch resets every field to its
 * default, and one hands back the BuilderState itself. Arguments are read by position through
 * BaseBridge.getArg with an expected type. An unknown name is reported and gives null, and any
 * exception while reading arguments is logged and also gives null.
 */
package app.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.List;

public final class ConfigBuilder extends BaseBuilder implements ChainableBuilder {
   public static final String ADD_CLASS = StringFog.decrypt("", "");
   public static final String SET_BOOLEAN = StringFog.decrypt("", "");
   public static final String SET_INTEGER = StringFog.decrypt("", "");
   public static final String SET_CLASS = StringFog.decrypt("", "");
   public static final String SET_LIST = StringFog.decrypt("", "");
   public static final String SET_LIMIT = StringFog.decrypt("", "");
   /**
    * The one mutable state behind every call on this builder. The branch that returns it hands out
    * this same object, so later calls still change what the caller already holds.
    */
   public final BuilderState state = new BuilderState();

   public ConfigBuilder() {
      super(13);
   }

   @Override
   public final Object dispatch(ExecutionContext context, String methodName, ArrayList args, Arguments unused, Context2 data) {
      try {
         Object result = null;
         // Switching on hashCode and then checking equals inside each case keeps a colliding name
         // from being taken for a known one. A hash match with unequal text breaks out to the
         // error report.
         int callee = methodName.hashCode();
         BuilderState buildState = this.state;
         switch (callee) {
            case -2020212392:
               if (methodName.equals(ADD_CLASS)) {
                  // Classes accumulate across calls instead of replacing each other; only the
                  // reset branch clears them.
                  Class addClass = (Class)BaseBridge.getArg(args, 0, Class.class);
                  buildState.classes.add(addClass);
                  return this;
               }
               break;
            case -600792781:
               if (methodName.equals(SET_INTEGER)) {
                  buildState.integerValue = (Integer)BaseBridge.getArg(args, 0, Integer.class);
                  return this;
               }
               break;
            case 94094958:
               if (methodName.equals(StringFog.decrypt("", ""))) {
                  result = buildState;
                  return result;
               }
               break;
            case 108404047:
               if (methodName.equals(StringFog.decrypt("", ""))) {
                  // Reset restores the defaults, notably enabled to true and limit to -1. It
                  // empties the class collection in place rather than replacing it, so holders of
                  // the state see it emptied.
                  buildState.flags = 0;
                  buildState.extraFlags = 0;
                  buildState.hasTap = false;
                  buildState.tapCount = 0;
                  buildState.targetClass = null;
                  buildState.integerValue = 0;
                  buildState.enabled = true;
                  buildState.classes.clear();
                  buildState.items = null;
                  buildState.limit = -1;
                  return this;
               }
               break;
            case 132643084:
               if (methodName.equals(SET_LIMIT)) {
                  buildState.limit = (Integer)BaseBridge.getArg(args, 0, Integer.class);
                  return this;
               }
               break;
            case 200590504:
               if (methodName.equals(SET_BOOLEAN)) {
                  buildState.enabled = (Boolean)BaseBridge.getArg(args, 0, Boolean.class);
                  return this;
               }
               break;
            case 387034026:
               if (methodName.equals(StringFog.decrypt("", ""))) {
                  boolean hasTap = (Boolean)BaseBridge.getArg(args, 0, Boolean.class);
                  // The count is optional. With only one argument it stays -1, so a call that
                  // passes just the flag also wipes any earlier count.
                  int tapCount = -1;
                  if (args.size() > 1) {
                     tapCount = (Integer)BaseBridge.getArg(args, 1, Integer.class);
                  }

                  buildState.hasTap = hasTap;
                  buildState.tapCount = tapCount;
                  return this;
               }
               break;
            case 391966482:
               if (methodName.equals(StringFog.decrypt("", ""))) {
                  // ORs bits in, so bits from earlier calls stay set until reset; for example, 1
                  // then 4 leaves 5.
                  buildState.flags |= (Integer)BaseBridge.getArg(args, 0, Integer.class);
                  return this;
               }
               break;
            case 393987200:
               if (methodName.equals(SET_CLASS)) {
                  // Replaces the target class outright; reset puts it back to null.
                  buildState.targetClass = (Class)BaseBridge.getArg(args, 0, Class.class);
                  return this;
               }
               break;
            case 1423210564:
               if (methodName.equals(StringFog.decrypt("", ""))) {
                  buildState.extraFlags |= (Integer)BaseBridge.getArg(args, 0, Integer.class);
                  return this;
               }
               break;
            case 1773646829:
               if (methodName.equals(SET_LIST)) {
                  // Stores the list reference, not a copy of its contents; reset restores null.
                  buildState.items = (List)BaseBridge.getArg(args, 0, List.class);
                  return this;
               }
         }

         (new ErrorWithMessage(context, data, StringFog.decrypt("", ""), methodName)).report(context.getTag());
         // When no case matched, the name is reported with the context's tag and null is returned
         // instead of this, which ends any chain.
         return null;
      } catch (Exception e) {
         // Any exception lands here, for example a null argument in the boolean branch that throws
         // NullPointerException when unboxed. It is logged with the method name and yields null.
         String tag = context.getTag();
         StringBuilder builder = new StringBuilder();
         BaseBridge.appendParts("", "", methodName, builder);
         String message = BaseBridge.buildString("", "", builder);
         ErrorLogger.logErrorDetails(tag, message, e, (String)null);
         return null;
      }
   }
}
