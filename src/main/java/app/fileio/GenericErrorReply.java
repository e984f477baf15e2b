package app.fileio;

import io.flutter.plugin.common.MethodChannel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Sends an Exception to Dart as a "PluginError" with its message and no details. Flutter rejects a
 * second answer to the same Result, so start at most one reply per call.
 */
public final class GenericErrorReply extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MethodChannel.Result $result;
    public final Exception $error;

    public GenericErrorReply(MethodChannel.Result result, Exception error, Continuation continuation) {
        super(2, continuation);
        this.$result = result;
        this.$error = error;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new GenericErrorReply(this.$result, this.$error, continuation);
    }

    @Override
    public final Object invoke(Object object, Object continuation) {
        return ((GenericErrorReply) create((CoroutineScope) object, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(object);
        MethodChannel.Result result = this.$result;
        // getMessage() can be null; the error then carries no message.
        String message = this.$error.getMessage();
        result.error("PluginError", message, null);
        return Unit.INSTANCE;
    }
}
