/*
 * Registers an opened input stream under the given id and tells the Dart side it is ready. The
 * coroutine captures the stream, buffer size, plugin, id and pending result. invokeSuspend wraps
 * the stream and buffer size in a ReadStream, stores it in the plugin's readStreams, and then
 * sends a null success.
 */
package app.fileio;

import io.flutter.plugin.common.MethodChannel;

import java.io.InputStream;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ReadStreamOpener extends SuspendLambda implements Function2<Object, Object, Object> {
    public final InputStream stream;
    public final int bufferSize;
    public final PluginBinding plugin;
    public final String streamId;
    public final MethodChannel.Result result;

    public ReadStreamOpener(InputStream inputStream, int bufferSize, PluginBinding plugin, String streamId, MethodChannel.Result result, Continuation continuation) {
        super(2, continuation);
        this.stream = inputStream;
        this.bufferSize = bufferSize;
        this.plugin = plugin;
        this.streamId = streamId;
        this.result = result;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new ReadStreamOpener(this.stream, this.bufferSize, this.plugin, this.streamId, this.result, continuation);
    }

    @Override
    public final Object invoke(Object object, Object continuation) {
        return ((ReadStreamOpener) create(object, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        ResultKt.throwOnFailure(object);
        ReadStream readStream = new ReadStream(this.stream, this.bufferSize);
        // The entry is stored before success is sent, so a read or close that Dart issues right
        // after the reply finds this id registered.
        this.plugin.readStreams.put(this.streamId, readStream);
        this.result.success(null);
        return Unit.INSTANCE;
    }
}
