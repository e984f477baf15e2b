/*
 * Tells the Dart caller that opening a stream failed, sending a "PluginError" error with the
 * exception's message from inside a coroutine. Nothing is added to the plugin's stream registries
 * here; only the pending result is answered. invoke builds a copy through create and runs
 * invokeSuspend on it.
 */
package app.fileio;

import io.flutter.plugin.common.MethodChannel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class StreamOpenErrorReply extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MethodChannel.Result result;
    public final Exception error;

    public StreamOpenErrorReply(MethodChannel.Result result, Exception error, Continuation continuation) {
        super(2, continuation);
        this.result = result;
        this.error = error;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new StreamOpenErrorReply(this.result, this.error, continuation);
    }

    @Override
    public final Object invoke(Object object, Object continuation) {
        return ((StreamOpenErrorReply) create(object, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        ResultKt.throwOnFailure(object);
        this.result.error("PluginError", this.error.getMessage(), null);
        return Unit.INSTANCE;
    }
}
