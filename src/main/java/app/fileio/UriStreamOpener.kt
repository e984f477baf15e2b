/*
 * Opens a content uri for reading and passes the stream, buffer size, session id and pending
 * result to plugin.read on the main dispatcher. A null stream from the content resolver is turned
 * into an exception so that it gets the same error reply.
 */
package app.fileio

import android.net.Uri
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun CoroutineScope.UriStreamOpener(
    call : MethodCall, plugin : PluginBinding, result: MethodChannel.Result
) = try {
    val fileUri = call.argument<String>("fileUri")!!
    val guid = call.argument<String>("session")!!
    // Without a bufferSize from Dart this is 4 * 1024 * 1024 = 4194304 bytes.
    val bufferSize : Int = call.argument<Int>("bufferSize") ?: 4 * 1024 * 1024
    val context = plugin.context

    context.contentResolver.openInputStream(Uri.parse(fileUri))?.let {
        launch(Dispatchers.Main) { plugin.read(it, bufferSize, guid, result) }
    } ?: throw Exception("Stream creation failed")
}
catch (e : java.lang.Exception) { launch(Dispatchers.Main) { e.error(result) } }
