/*
 * Handles a write-stream close that threw: it removes the id from the plugin's writeStreams and
 * answers the pending call with error code "CloseWriteStreamError" and the exception's message.
 * WriteStreamCloser launches it on the main dispatcher from its catch block, so the entry is
 * dropped even when the output stream did not close cleanly.
 */
package app.fileio;

import io.flutter.plugin.common.MethodChannel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class WriteStreamCloseError extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PluginBinding plugin;
    public final String streamId;
    public final MethodChannel.Result result;
    public final Exception error;

    public WriteStreamCloseError(PluginBinding plugin, String streamId, MethodChannel.Result result, Exception error, Continuation continuation) {
        super(2, continuation);
        this.plugin = plugin;
        this.streamId = streamId;
        this.result = result;
        this.error = error;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new WriteStreamCloseError(this.plugin, this.streamId, this.result, this.error, continuation);
    }

    @Override
    public final Object invoke(Object object, Object continuation) {
        return ((WriteStreamCloseError) create(object, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        ResultKt.throwOnFailure(object);
        // Removal comes first, so once the error reaches Dart this id is no longer registered.
        this.plugin.writeStreams.remove(this.streamId);
        this.result.error("CloseWriteStreamError", this.error.getMessage(), null);
        return Unit.INSTANCE;
    }
}
