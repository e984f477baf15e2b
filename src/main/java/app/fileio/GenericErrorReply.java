/*
 * Delivers an exception to the Dart side as a channel error from inside a coroutine. The
 * constructor captures the pending result and the exception, and invoke builds a fresh copy
 * through create and runs invokeSuspend on it, which replies with code "PluginError" and the
 * exception's message.
 */
package app.fileio;

import io.flutter.plugin.common.MethodChannel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class GenericErrorReply extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MethodChannel.Result result;
    public final Exception error;

    public GenericErrorReply(MethodChannel.Result result, Exception error, Continuation continuation) {
        super(2, continuation);
        this.result = result;
        this.error = error;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new GenericErrorReply(this.result, this.error, continuation);
    }

    @Override
    public final Object invoke(Object object, Object continuation) {
        return ((GenericErrorReply) create(object, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // Rethrows if the coroutine was resumed with a failure, so no reply is sent in that case.
        ResultKt.throwOnFailure(object);
        this.result.error("PluginError", this.error.getMessage(), null);
        return Unit.INSTANCE;
    }
}
