/*
 * Closes an output stream and reports the outcome on the main dispatcher. It receives the stream
 * itself rather than looking it up by id. create records the CoroutineScope it is started in, and
 * invokeSuspend closes the stream, then launches WriteStreamCloseSuccess, or WriteStreamCloseError
 * if close threw, as a child of that scope. Either follow-up removes the id from writeStreams.
 */
package app.fileio;

import io.flutter.plugin.common.MethodChannel;

import java.io.OutputStream;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class WriteStreamCloser extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create. invokeSuspend launches both replies in this scope, so the lambda has to
     * be started through invoke or create.
     */
    public Object scope;
    public final OutputStream stream;
    public final PluginBinding plugin;
    public final String streamId;
    public final MethodChannel.Result result;

    public WriteStreamCloser(OutputStream stream, PluginBinding plugin, String streamId, MethodChannel.Result result, Continuation continuation) {
        super(2, continuation);
        this.stream = stream;
        this.plugin = plugin;
        this.streamId = streamId;
        this.result = result;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        WriteStreamCloser closer = new WriteStreamCloser(this.stream, this.plugin, this.streamId, this.result, continuation);
        closer.scope = object;
        return closer;
    }

    @Override
    public final Object invoke(Object object, Object continuation) {
        return ((WriteStreamCloser) create(object, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        ResultKt.throwOnFailure(object);
        // For a buffered stream, close also flushes pending bytes, so a failed write can surface
        // here and be reported as a close error.
        try {
            this.stream.close();
            BuildersKt.launch((CoroutineScope) scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new WriteStreamCloseSuccess(this.plugin, this.streamId, this.result, null));
            return Unit.INSTANCE;
        } catch (Exception e) {
            BuildersKt.launch((CoroutineScope) scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new WriteStreamCloseError(this.plugin, this.streamId, this.result, e, null));
            return Unit.INSTANCE;
        }
    }
}
