/*
 * Clears the flushing flag on an EventTracker. It reaches the tracker through a chain of targets
 * that starts at the holder's callback. The two kinds differ only in that the default branch makes
 * an extra decrypt call whose result is discarded.
 */
package app.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

import app.install.TaggedDelegate;
import app.tasks.TaskHolder;
import batch.BatchCompleteCallback;
import webmessage.DispatchWrapper;

public final class ResetFlagTask extends Task2 {

    public final int kind;
    public final TaskHolder holder;

    public ResetFlagTask(TaskHolder taskHolder, int kind) {
        this.kind = kind;
        holder = taskHolder;
    }

    @Override // app.ads.Task2
    public final void execute() {
        switch (this.kind) {
            case 0:
                // Each cast in the chain throws ClassCastException if the object there is of a
                // different type. The path is BatchCompleteCallback, then its wrapper
                // DispatchWrapper, then TaggedDelegate, then EventTracker.
                EventTracker eventTracker = (EventTracker) ((TaggedDelegate) ((DispatchWrapper) ((BatchCompleteCallback) this.holder.callback).wrapper).target).target;
                // Locking the tracker matches SessionTask, which also changes flushing under the
                // tracker's monitor.
                synchronized (eventTracker) {
                    eventTracker.flushing = false;
                }
                return;
            default:
                DispatchWrapper dispatchWrapper = (DispatchWrapper) ((BatchCompleteCallback) this.holder.callback).wrapper;
                StringFog.decrypt("", "");
                EventTracker eventTracker2 = (EventTracker) ((TaggedDelegate) dispatchWrapper.target).target;
                synchronized (eventTracker2) {
                    eventTracker2.flushing = false;
                }
                return;
        }
    }
}
