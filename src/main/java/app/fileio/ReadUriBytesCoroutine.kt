/*
 * Reads bytes from a content URI through the ContentResolver, optionally skipping to an offset and
 * stopping after a count, and sends them back over the method channel. run reads the "fileUri",
 * "start" and "count" arguments, makes one pass over the stream, and launches either
 * ReadBytesSuccess or StreamErrorReply on Dispatchers.Main.
 */
package app.fileio

import android.net.Uri
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Runnable that reads content from a content URI (e.g., SAF documents) via ContentResolver.
 */
class ReadUriBytesCoroutine(
    private val scope: CoroutineScope,
    private val call: MethodCall,
    private val plugin: PluginBinding,
    private val result: MethodChannel.Result
) : Runnable {
    override fun run() {
        val replyBytes: ByteArray?
        try {
            val fileUriStr = call.argument<String>("fileUri")!!
            
            // "start" is read as a Number, so an Int or a Long from the channel both work; a
            // missing value means reading from byte 0.
            val start = call.argument<Number>("start")?.toLong() ?: 0L
            val count = call.argument<Int>("count")

            val uri = Uri.parse(fileUriStr)
            val resolver = plugin.context.contentResolver

            // If the resolver returns no stream, replyBytes stays null and that null goes to
            // ReadBytesSuccess.
            replyBytes = resolver.openInputStream(uri)?.use { inputStream ->
                if (start > 0) {
                    inputStream.skipFully(start)
                }
                if (count != null) {
                    val buffer = ByteArray(count)
                    // A single read may return fewer than count bytes. For example, with count 10
                    // and 4 bytes left, readLen is 4 and copyOf trims the result to 4 bytes.
                    val readLen = inputStream.read(buffer, 0, count)
                    // At end of stream read returns -1, so an empty array is sent rather than a
                    // buffer of zeros.
                    if (readLen <= 0) {
                        ByteArray(0)
                    } else {
                        buffer.copyOf(readLen)
                    }
                } else {
                    // With no count given, everything after the offset is read into memory.
                    inputStream.buffered().readBytes()
                }
            }
            scope.launch(Dispatchers.Main, block = ReadBytesSuccess(result, replyBytes, null) as suspend CoroutineScope.() -> Unit)
        } catch (e: Exception) {
            // A missing fileUri, a negative count (ByteArray throws) or an I/O failure ends here.
            scope.launch(Dispatchers.Main, block = StreamErrorReply(result, e, null) as suspend CoroutineScope.() -> Unit)
        }
    }
}
