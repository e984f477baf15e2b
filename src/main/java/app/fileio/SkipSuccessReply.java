/*
 * Returns to the Dart caller, as a success value, the number of bytes a skip actually moved.
 * SkipStream launches this coroutine on the main dispatcher once skip has returned.
 */
package app.fileio;

import io.flutter.plugin.common.MethodChannel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SkipSuccessReply extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MethodChannel.Result result;
    public final long bytesSkipped;

    public SkipSuccessReply(MethodChannel.Result result, long bytesSkipped, Continuation continuation) {
        super(2, continuation);
        this.result = result;
        this.bytesSkipped = bytesSkipped;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new SkipSuccessReply(this.result, this.bytesSkipped, continuation);
    }

    @Override
    public final Object invoke(Object object, Object continuation) {
        return ((SkipSuccessReply) create(object, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        ResultKt.throwOnFailure(object);
        // The long is narrowed to int for the reply. SkipStream asks to skip an int count, so a
        // result no larger than that count fits unchanged, e.g. 4096 stays 4096.
        this.result.success((int) this.bytesSkipped);
        return Unit.INSTANCE;
    }
}
