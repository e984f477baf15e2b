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
 * Runs after closing a read stream threw. The entry is removed anyway, so a failed close still
 * unregisters the id, matching ReadStreamCloseSuccess.
 */
public final class ReadStreamCloseError extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PluginBinding this$0;
    public final String $streamId;
    public final MethodChannel.Result $result;
    public final Exception $error;

    public ReadStreamCloseError(PluginBinding plugin, String streamId, MethodChannel.Result result, Exception error, Continuation continuation) {
        super(2, continuation);
        this.this$0 = plugin;
        this.$streamId = streamId;
        this.$result = result;
        this.$error = error;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new ReadStreamCloseError(this.this$0, this.$streamId, this.$result, this.$error, continuation);
    }

    @Override
    public final Object invoke(Object object, Object continuation) {
        return ((ReadStreamCloseError) create((CoroutineScope) object, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(object);
        this.this$0.readStreams.remove(this.$streamId);
        MethodChannel.Result result = this.$result;
        String message = this.$error.getMessage();
        // "CloseReadStreamError" differs from the shared "PluginError" code, so Dart can tell a
        // failed close apart. The message may be null.
        result.error("CloseReadStreamError", message, null);
        return Unit.INSTANCE;
    }
}
