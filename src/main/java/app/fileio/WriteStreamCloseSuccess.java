/*
 * Completes a successful write-stream close after WriteStreamCloser has closed the output stream,
 * running on the main dispatcher. invokeSuspend removes the stream's id from the plugin's
 * writeStreams and then replies with a null success. create copies the plugin, id and result into
 * each new instance.
 */
package app.fileio;

import io.flutter.plugin.common.MethodChannel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class WriteStreamCloseSuccess extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PluginBinding plugin;
    public final String streamId;
    public final MethodChannel.Result result;

    public WriteStreamCloseSuccess(PluginBinding plugin, String streamId, MethodChannel.Result result, Continuation continuation) {
        super(2, continuation);
        this.plugin = plugin;
        this.streamId = streamId;
        this.result = result;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new WriteStreamCloseSuccess(this.plugin, this.streamId, this.result, continuation);
    }

    @Override
    public final Object invoke(Object object, Object continuation) {
        return ((WriteStreamCloseSuccess) create(object, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        ResultKt.throwOnFailure(object);
        // Clearing the entry before replying means the registry no longer holds this id when Dart
        // learns the close succeeded.
        this.plugin.writeStreams.remove(this.streamId);
        this.result.success(null);
        return Unit.INSTANCE;
    }
}
