/*
 * The reader behind InputStreamHandler. It skips the requested prefix, then posts a copy of each
 * buffer-sized chunk to the sink on the main dispatcher. This stops at end of stream or on
 * cancellation, and failures become a sink error.
 */
package app.fileio

import io.flutter.plugin.common.EventChannel.EventSink
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun CoroutineScope.StreamEmitter(input : InputStreamHandler, sink : EventSink) = try {
    val buffer = ByteArray(input.bufferSize)

    input.stream.use { stream ->
        if (input.skipBytes != 0L) stream.skipFully(input.skipBytes)
        var len = stream.read(buffer)
        while (len != -1 && !input.cancelled) {
            // The copy is needed because the next read refills the buffer while this emit may
            // still be queued.
            val data = buffer.copyOf(len)
            launch(Dispatchers.Main) { data.streamEmit(sink) }
            len = stream.read(buffer)
        }
        // This is reached after a cancel as well as at end of data.
        launch(Dispatchers.Main) { sink.endOfStream() }
    }
}
catch (e : Exception) { launch(Dispatchers.Main) { sink.sendError(e) } }
