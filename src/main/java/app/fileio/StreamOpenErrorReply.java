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
 * Reports a failure to open a stream as "PluginError". Nothing is added to readStreams or
 * writeStreams here.
 */
public final class StreamOpenErrorReply extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MethodChannel.Result $result;
    public final Exception $error;

    public StreamOpenErrorReply(MethodChannel.Result result, Exception exc, Continuation continuation) {
        super(2, continuation);
        this.$result = result;
        this.$error = exc;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StreamOpenErrorReply(this.$result, this.$error, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((StreamOpenErrorReply) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MethodChannel.Result result = this.$result;
        String message = this.$error.getMessage();
        // The message may be null and is sent unchanged; details are null.
        result.error("PluginError", message, null);
        return Unit.INSTANCE;
    }
}
