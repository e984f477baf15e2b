/*
 * Serves an InputStream as a Flutter event stream. When Dart listens, a reader coroutine starts on
 * the IO dispatcher. A cancel from Dart only sets a flag, which that reader checks between reads.
 */
package app.fileio

import io.flutter.plugin.common.EventChannel.EventSink
import io.flutter.plugin.common.EventChannel.StreamHandler
import java.io.InputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class InputStreamHandler(
    val stream : InputStream,
    val bufferSize : Int,
    val skipBytes : Long
) : StreamHandler {
    private var sink : EventSink? = null
    /**
     * This is volatile because onCancel writes it on the platform thread while the IO coroutine
     * polls it on another thread.
     */
    @Volatile var cancelled = false
    override fun onCancel(arguments : Any?) { cancelled = true }
    override fun onListen(arguments : Any?, sink : EventSink) {
        this.sink = sink
        CoroutineScope(Dispatchers.IO).launch { StreamEmitter(this@InputStreamHandler, sink) }
    }
}
