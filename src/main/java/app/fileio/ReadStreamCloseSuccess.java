/*
 * Completes a successful read-stream close on the main dispatcher, where ReadStreamCloser launches
 * it once the input stream has closed. It removes the id from the plugin's readStreams and then
 * answers the call with a null success value.
 */
package app.fileio;

import io.flutter.plugin.common.MethodChannel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ReadStreamCloseSuccess extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PluginBinding plugin;
    public final String streamId;
    public final MethodChannel.Result result;

    public ReadStreamCloseSuccess(PluginBinding plugin, String streamId, MethodChannel.Result result, Continuation continuation) {
        super(2, continuation);
        this.plugin = plugin;
        this.streamId = streamId;
        this.result = result;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new ReadStreamCloseSuccess(this.plugin, this.streamId, this.result, continuation);
    }

    @Override
    public final Object invoke(Object object, Object continuation) {
        return ((ReadStreamCloseSuccess) create(object, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        ResultKt.throwOnFailure(object);
        // Removal happens before success, so when the Dart side is told the close finished, the id
        // is already gone from the registry.
        this.plugin.readStreams.remove(this.streamId);
        this.result.success(null);
        return Unit.INSTANCE;
    }
}
