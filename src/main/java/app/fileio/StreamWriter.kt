/*
 * Writes the bytes from one Dart call to an already open OutputStream and leaves the stream open.
 * It replies done, or write_error with the exception message, on the main dispatcher.
 */
package app.fileio

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun CoroutineScope.StreamWriter(call : MethodCall, stream : OutputStream, result : MethodChannel.Result) = try {
    // A missing data argument throws here and is also reported as write_error.
    val data = call.argument<ByteArray>("data")!!
    stream.write(data)
    launch(Dispatchers.Main){ result.success("done") }
}
catch (e : Exception) {
    launch(Dispatchers.Main) {
        result.error(
            "write_error", "An unexpected error occurred", e.message
        )
    }
}
