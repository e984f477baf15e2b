/*
 * Relays a failed skip to the Dart caller as a "PluginError" channel error carrying the
 * exception's message. SkipStream launches it on the main dispatcher from its catch block. create
 * and invoke copy the captured result and exception into a new instance and run it immediately.
 */
package app.fileio;

import io.flutter.plugin.common.MethodChannel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SkipErrorReply extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MethodChannel.Result result;
    public final Exception error;

    public SkipErrorReply(MethodChannel.Result result, Exception exception, Continuation continuation) {
        super(2, continuation);
        this.result = result;
        this.error = exception;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new SkipErrorReply(this.result, this.error, continuation);
    }

    @Override
    public final Object invoke(Object object, Object continuation) {
        return ((SkipErrorReply) create(object, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        ResultKt.throwOnFailure(object);
        this.result.error("PluginError", this.error.getMessage(), null);
        return Unit.INSTANCE;
    }
}
