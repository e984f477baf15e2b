/*
 * Completes a pending channel call with a byte array as its success value, from a coroutine body.
 * The array and the result are fixed at construction and copied by create into each new instance,
 * and invoke then runs invokeSuspend with Unit, which hands the array to success.
 */
package app.fileio;

import io.flutter.plugin.common.MethodChannel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ReadBytesSuccess extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MethodChannel.Result result;
    public final byte[] bytes;

    public ReadBytesSuccess(MethodChannel.Result result, byte[] bytes, Continuation continuation) {
        super(2, continuation);
        this.result = result;
        this.bytes = bytes;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new ReadBytesSuccess(this.result, this.bytes, continuation);
    }

    @Override
    public final Object invoke(Object object, Object continuation) {
        return ((ReadBytesSuccess) create(object, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        ResultKt.throwOnFailure(object);
        // The array captured at construction is sent as is, so an empty array yields an empty
        // success reply, not an error.
        this.result.success(this.bytes);
        return Unit.INSTANCE;
    }
}
