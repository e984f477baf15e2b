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
 * Closes the InputStream inside a ReadStream and reports the result. Only the close runs here.
 * Unregistering the id and replying happen in ReadStreamCloseSuccess or ReadStreamCloseError, and
 * exactly one of them is started.
 */
public final class ReadStreamCloser extends SuspendLambda implements Function2 {
    public Object scope;
    public final ReadStream $readStream;
    public final PluginBinding this$0;
    public final String $streamId;
    public final MethodChannel.Result $result;

    public ReadStreamCloser(ReadStream rs, PluginBinding plugin, String streamId, MethodChannel.Result result, Continuation continuation) {
        super(2, continuation);
        this.$readStream = rs;
        this.this$0 = plugin;
        this.$streamId = streamId;
        this.$result = result;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        ReadStreamCloser closer = new ReadStreamCloser(this.$readStream, this.this$0, this.$streamId, this.$result, continuation);
        // invokeSuspend casts this stored scope to hand it on with the reply. invoke always calls
        // create first, so it is set.
        closer.scope = object;
        return closer;
    }

    @Override
    public final Object invoke(Object object, Object continuation) {
        return ((ReadStreamCloser) create((CoroutineScope) object, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(object);
        try {
            this.$readStream.inputStream.close();
            hj.e_2 dispatcher = r0_2.a;
            CoroutineScope coroutineScope = (CoroutineScope) scope;
            ReadStreamCloseSuccess onSuccess = new ReadStreamCloseSuccess(this.this$0, this.$streamId, this.$result, null);
            aj.i0_2.x(coroutineScope, fj.n_2.a, onSuccess, 2);
            return Unit.INSTANCE;
        } catch (Exception e) {
            hj.e_2 dispatcher2 = r0_2.a;
            CoroutineScope coroutineScope2 = (CoroutineScope) scope;
            ReadStreamCloseError onError = new ReadStreamCloseError(this.this$0, this.$streamId, this.$result, e, null);
            aj.i0_2.x(coroutineScope2, fj.n_2.a, onError, 2);
            return Unit.INSTANCE;
        }
    }
}
