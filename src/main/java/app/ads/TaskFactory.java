/*
 * A ValueExtractor whose kind, fixed at construction, decides what create builds. Kind 0 wraps the
 * ThreadPoolExecutor at index 0 in an ExecutorTask. Any other kind wraps the HashMap at index 0 in
 * a MapTask. Both tasks get the shared task context and the call context.
 */
package app.ads;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Task factory function.
 *
 */
public final class TaskFactory implements ValueExtractor {
    public final TaskContext taskContext;
    public final int kind;

    public TaskFactory(TaskContext taskContext, int kind) {
        this.kind = kind;
        this.taskContext = taskContext;
    }

    @Override
    public final Object create(ArrayList list, CallContext callContext) {
        switch (kind) {
            case 0:
                ThreadPoolExecutor executor = (ThreadPoolExecutor) list.get(0);
                return new ExecutorTask(taskContext, executor, callContext);
            // Every nonzero kind, including a negative one, lands here.
            default:
                HashMap map = (HashMap) list.get(0);
                return new MapTask(taskContext, map, callContext);
        }
    }
}
