/*
 * Reads one chunk from a ReadStream and answers the Flutter result on the main dispatcher. The
 * answer is the bytes read, the string done at end of stream, or an error reply.
 */
package app.fileio

import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun CoroutineScope.ChunkReader(readStream : ReadStream, result : MethodChannel.Result) = try {
    val readLength = readStream.inputStream.read(readStream.buffer)
    if (readLength == -1) launch(Dispatchers.Main){ result.success("done") }
    else {
        // The copy keeps only the bytes actually read, for example 1000 from a 4096-byte buffer.
        // It also keeps the reply apart from the buffer, which the next read refills.
        val data = readStream.buffer.copyOf(readLength)
        launch(Dispatchers.Main){ result.success(data) }
    }
}
catch (e : java.lang.Exception) { launch(Dispatchers.Main) { e.openError(result) } }
