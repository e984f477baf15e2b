/*
 * Skips forward in an open read stream and reports how far it got. invoke goes through create,
 * which records the launching scope. invokeSuspend calls skip on the stream's input with the
 * requested count, then launches SkipSuccessReply with the skipped total or SkipErrorReply with
 * the exception, each on the main dispatcher within that scope.
 */
package app.fileio;

import io.flutter.plugin.common.MethodChannel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class SkipStream extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final ReadStream readStream;
    public final int count;
    public final MethodChannel.Result result;

    public SkipStream(ReadStream readStream, int count, MethodChannel.Result result, Continuation continuation) {
        super(2, continuation);
        this.readStream = readStream;
        this.count = count;
        this.result = result;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        SkipStream skipper = new SkipStream(this.readStream, this.count, this.result, continuation);
        skipper.scope = object;
        return skipper;
    }

    @Override
    public final Object invoke(Object object, Object continuation) {
        return ((SkipStream) create(object, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // The scope is only set by create, so this lambda must be started through invoke or create
        // for the launches below to have a scope.
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        ResultKt.throwOnFailure(object);
        try {
            // skip may move fewer bytes than count, for example 0 at end of stream, and the actual
            // figure is what gets reported, not count.
            long skippedBytes = this.readStream.inputStream.skip(this.count);
            BuildersKt.launch(coroutineScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new SkipSuccessReply(this.result, skippedBytes, null));
            return Unit.INSTANCE;
        } catch (Exception e) {
            BuildersKt.launch(coroutineScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new SkipErrorReply(this.result, e, null));
            return Unit.INSTANCE;
        }
    }
}
