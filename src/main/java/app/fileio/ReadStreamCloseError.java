/*
 * Finishes a failed read-stream close: when run, it drops the stream's entry from the plugin's
 * readStreams and answers the pending call with error code "CloseReadStreamError" and the
 * exception's message. ReadStreamCloser launches it on the main dispatcher after close throws, so
 * the registry is cleared even though closing failed.
 */
package app.fileio;

import io.flutter.plugin.common.MethodChannel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ReadStreamCloseError extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PluginBinding plugin;
    public final String streamId;
    public final MethodChannel.Result result;
    public final Exception error;

    public ReadStreamCloseError(PluginBinding plugin, String streamId, MethodChannel.Result result, Exception error, Continuation continuation) {
        super(2, continuation);
        this.plugin = plugin;
        this.streamId = streamId;
        this.result = result;
        this.error = error;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new ReadStreamCloseError(this.plugin, this.streamId, this.result, this.error, continuation);
    }

    @Override
    public final Object invoke(Object object, Object continuation) {
        return ((ReadStreamCloseError) create(object, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        ResultKt.throwOnFailure(object);
        // The entry is removed first, so the registry no longer holds this id once the error
        // reaches the caller, and no second close attempt is made here.
        this.plugin.readStreams.remove(this.streamId);
        this.result.error("CloseReadStreamError", this.error.getMessage(), null);
        return Unit.INSTANCE;
    }
}
