/*
 * Sends a map back to the Dart caller as the successful reply, run as a coroutine body. The map
 * and the pending result are captured at construction, and create copies them into a new instance
 * bound to the given continuation, which invoke runs at once.
 */
package app.fileio;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class MapSuccessReply extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MethodChannel.Result result;
    public final HashMap map;

    public MapSuccessReply(MethodChannel.Result result, HashMap hashMap, Continuation continuation) {
        super(2, continuation);
        this.result = result;
        this.map = hashMap;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new MapSuccessReply(this.result, this.map, continuation);
    }

    @Override
    public final Object invoke(Object object, Object continuation) {
        return ((MapSuccessReply) create(object, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        ResultKt.throwOnFailure(object);
        // The captured reference is passed, not a snapshot taken at construction, so entries added
        // to the map after this lambda is built still appear in the reply.
        this.result.success(this.map);
        return Unit.INSTANCE;
    }
}
