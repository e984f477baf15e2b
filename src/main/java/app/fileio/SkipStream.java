package app.fileio;

import aj.r0_2;

import io.flutter.plugin.common.MethodChannel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Skips up to count bytes of a registered read stream. It reports the actual number through
 * SkipSuccessReply, or the exception through SkipErrorReply. The skip itself runs in this
 * coroutine.
 */
public final class SkipStream extends SuspendLambda implements Function2 {
    public Object scope;
    public final ReadStream $readStream;
    public final int $count;
    public final MethodChannel.Result $result;

    public SkipStream(ReadStream readStream, int count, MethodChannel.Result result, Continuation continuation) {
        super(2, continuation);
        this.$readStream = readStream;
        this.$count = count;
        this.$result = result;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        SkipStream skipper = new SkipStream(this.$readStream, this.$count, this.$result, continuation);
        skipper.scope = object;
        return skipper;
    }

    @Override
    public final Object invoke(Object object, Object continuation) {
        return ((SkipStream) create((CoroutineScope) object, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        MethodChannel.Result result = this.$result;
        // This is the scope stored by create, handed on with whichever reply is started.
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(object);
        try {
            // skip may return fewer than count, or 0 at end of stream. The shortfall is reported,
            // not retried. Because count is an int, the result fits the int cast in
            // SkipSuccessReply.
            long skippedBytes = this.$readStream.inputStream.skip(this.$count);
            hj.e_2 dispatcher = r0_2.a;
            aj.i0_2.x(coroutineScope, fj.n_2.a, new SkipSuccessReply(result, skippedBytes, null), 2);
            return Unit.INSTANCE;
        } catch (Exception e) {
            hj.e_2 dispatcher2 = r0_2.a;
            aj.i0_2.x(coroutineScope, fj.n_2.a, new SkipErrorReply(result, e, null), 2);
            return Unit.INSTANCE;
        }
    }
}
