/*
 * Turns script arguments into a Task2 and hands it to a different PromiseTask scheduling path in
 * each method: main thread, worker, serial queue, run immediately, or delayed on the main thread
 * or the worker. createAdRequest either reuses a Task2 passed at index 0 or builds a DeferredTask
 * from an ExpressionNode at index 0 plus the trailing arguments. When building fails,
 * createAdRequest logs the error and returns null, and that null is still handed to the scheduler.
 */
package app.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

public final class AdPlaybackBridge extends DebugLog {
    public AdPlaybackBridge(int i) {
        super(i);
    }

    public static void playAd(EvalContext evalContext, Record record, ArrayList arrayList) {
        PromiseTask.postToMain(createAdRequest(evalContext, record, arrayList));
    }

    public static void pauseAd(EvalContext evalContext, Record record, ArrayList arrayList) {
        PromiseTask.postToWorker(createAdRequest(evalContext, record, arrayList));
    }

    public static void skipAd(EvalContext evalContext, Record record, ArrayList arrayList) {
        PromiseTask.postToSerial(createAdRequest(evalContext, record, arrayList));
    }

    /**
     * Gives the delay for the delayed variants: index 1 if it is an Integer, else index 2 when
     * present, else 0. For example, [node, 500] gives 500, [node, "x", 250] gives 250, and [node,
     * "x"] gives 0.
     */
    public static long getPositionArg(ArrayList arrayList) {
        Number number;
        if (arrayList.size() > 1 && DebugLog.isArgOfType(arrayList, 1, Integer.class)) {
            number = (Number) DebugLog.getArg(arrayList, 1, Integer.class);
        } else if (arrayList.size() > 2) {
            number = (Number) DebugLog.getArg(arrayList, 2, Integer.class);
        } else {
            return 0;
        }
        return number.longValue();
    }

    public static Task2 createAdRequest(EvalContext evalContext, Record record, ArrayList arrayList) {
        try {
            // A ready-made Task2 at index 0 is returned unchanged, so the forwarded-argument
            // handling below applies only to expression nodes.
            if (DebugLog.isArgOfType(arrayList, 0, Task2.class)) {
                return (Task2) DebugLog.getArg(arrayList, 0, Task2.class);
            }
            ExpressionNode expressionNode = (ExpressionNode) DebugLog.getArg(arrayList, 0, ExpressionNode.class);
            // With three or more arguments index 1 is skipped and forwarding starts at index 2;
            // with fewer arguments it starts at index 1.
            int i = 1;
            if (arrayList.size() > 2) {
                i = 2;
            }
            return new DeferredTask(DebugLog.remainingArgs(i, arrayList), expressionNode, record, evalContext, 1, false);
        } catch (Exception e) {
            ErrorLogger.logErrorDetails(evalContext.getTag(), StringFog.decrypt("", ""), e, null);
            return null;
        }
    }

    public static void closeAd(EvalContext evalContext, Record record, ArrayList arrayList) {
        PromiseTask.runImmediately(createAdRequest(evalContext, record, arrayList));
    }

    public static void seekAd(EvalContext evalContext, Record record, ArrayList arrayList) {
        PromiseTask.postToMainDelayed(createAdRequest(evalContext, record, arrayList), getPositionArg(arrayList));
    }

    public static void setAdPosition(EvalContext evalContext, Record record, ArrayList arrayList) {
        PromiseTask.postToWorkerDelayed(createAdRequest(evalContext, record, arrayList), getPositionArg(arrayList));
    }

    static {
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
    }
}
