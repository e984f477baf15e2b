/*
 * Closes a registered read stream and reports the outcome on the main dispatcher. invoke builds a
 * fresh instance through create, which also stores the coroutine scope it is started in.
 * invokeSuspend then closes the ReadStream's input stream and launches ReadStreamCloseSuccess, or
 * ReadStreamCloseError if close threw, as a child of that same scope.
 */
package app.fileio;

import io.flutter.plugin.common.MethodChannel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class ReadStreamCloser extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the CoroutineScope receiver. Only create sets it, so an instance built by the
     * constructor alone would have no scope to launch the reply in.
     */
    public Object scope;
    public final ReadStream readStream;
    public final PluginBinding plugin;
    public final String streamId;
    public final MethodChannel.Result result;

    public ReadStreamCloser(ReadStream readStream, PluginBinding plugin, String streamId, MethodChannel.Result result, Continuation continuation) {
        super(2, continuation);
        this.readStream = readStream;
        this.plugin = plugin;
        this.streamId = streamId;
        this.result = result;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        ReadStreamCloser closer = new ReadStreamCloser(this.readStream, this.plugin, this.streamId, this.result, continuation);
        closer.scope = object;
        return closer;
    }

    @Override
    public final Object invoke(Object object, Object continuation) {
        return ((ReadStreamCloser) create(object, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        ResultKt.throwOnFailure(object);
        // Any Exception from close, not just an IOException, is caught and turned into an error
        // reply, so the channel call is answered in both outcomes.
        try {
            this.readStream.inputStream.close();
            BuildersKt.launch((CoroutineScope) scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ReadStreamCloseSuccess(this.plugin, this.streamId, this.result, null));
            return Unit.INSTANCE;
        } catch (Exception e) {
            BuildersKt.launch((CoroutineScope) scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ReadStreamCloseError(this.plugin, this.streamId, this.result, e, null));
            return Unit.INSTANCE;
        }
    }
}
