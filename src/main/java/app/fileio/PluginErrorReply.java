/*
 * Answers a pending channel call with an error once this coroutine body runs: invokeSuspend sends
 * code "PluginError" with the captured exception's message and no details. create rebuilds the
 * lambda around the same result and exception for a new continuation, which invoke then starts
 * immediately with Unit as the resume value.
 */
package app.fileio;

import io.flutter.plugin.common.MethodChannel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class PluginErrorReply extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MethodChannel.Result result;
    public final Exception error;

    public PluginErrorReply(MethodChannel.Result result, Exception error, Continuation continuation) {
        super(2, continuation);
        this.result = result;
        this.error = error;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new PluginErrorReply(this.result, this.error, continuation);
    }

    @Override
    public final Object invoke(Object object, Object continuation) {
        return ((PluginErrorReply) create(object, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        ResultKt.throwOnFailure(object);
        // A null message from the exception is sent as a null error message.
        this.result.error("PluginError", this.error.getMessage(), null);
        return Unit.INSTANCE;
    }
}
