/*
 * Background task that resets the holder's lastState to null and returns no result.
 */
package app.tasks2;

import calls.CallFactory;

public final class ClearTask extends ResultTask {
    @Override
    public final Object doInBackground(Object[] objects) {
        this.holder.lastState = null;
        return null;
    }

    public ClearTask(CallFactory holder) {
        super(holder);
    }
}
