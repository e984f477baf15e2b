package app.fileio;

import io.flutter.plugin.common.MethodChannel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * Closes the InputStream inside a ReadStream and reports the result. Only the close runs here.
 * Unregistering the id and replying happen in ReadStreamCloseSuccess or ReadStreamCloseError, and
 * exactly one of them is started.
 */
public final class ReadStreamCloser extends SuspendLambda implements Function2<Object, Object, Object> {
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
            MainCoroutineDispatcher dispatcher = Dispatchers.getMain();
            CoroutineScope coroutineScope = (CoroutineScope) scope;
            ReadStreamCloseSuccess onSuccess = new ReadStreamCloseSuccess(this.this$0, this.$streamId, this.$result, null);
            BuildersKt.launch(coroutineScope, dispatcher, CoroutineStart.DEFAULT, onSuccess);
            return Unit.INSTANCE;
        } catch (Exception e) {
            MainCoroutineDispatcher dispatcher2 = Dispatchers.getMain();
            CoroutineScope coroutineScope2 = (CoroutineScope) scope;
            ReadStreamCloseError onError = new ReadStreamCloseError(this.this$0, this.$streamId, this.$result, e, null);
            BuildersKt.launch(coroutineScope2, dispatcher2, CoroutineStart.DEFAULT, onError);
            return Unit.INSTANCE;
        }
    }
}
