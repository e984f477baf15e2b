/*
 * Base AsyncTask holding a CallFactory. onPostExecute passes the string result to deliverResult,
 * which stores it on the callback and dispatches it, or does nothing when no callback is set.
 */
package app.tasks2;

import android.os.AsyncTask;

import calls.CallFactory;

import app.ads.InvocationRequest;

public abstract class ResultTask extends AsyncTask {
    public final CallFactory holder;
    public InvocationRequest callback;

    public ResultTask(CallFactory holder) {
        this.holder = holder;
    }

    public void deliverResult(String result) {
        InvocationRequest callback = this.callback;
        if (callback != null) {
            callback.result = result;
            callback.dispatch();
        }
    }

    @Override
    public void onPostExecute(Object obj) {
        deliverResult((String) obj);
    }
}
