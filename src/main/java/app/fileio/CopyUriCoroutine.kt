/*
 * Copies the bytes behind the content URI in the "src" argument into the file at the "dest" path,
 * then answers the channel call. run works in two try blocks: the first reads the arguments and
 * opens the stream, and the second does the copy. A failure in either block is passed to
 * ReadBytesErrorReply, which is launched on Dispatchers.Main. A null stream and a finished copy
 * are both answered with success(null) from the thread running run.
 */
package app.fileio

import android.net.Uri
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Runnable that copies the content behind a content URI to a file path and replies on the method channel.
 */
class CopyUriCoroutine(
    private val scope: CoroutineScope,
    private val call: MethodCall,
    private val plugin: PluginBinding,
    private val result: MethodChannel.Result
) : Runnable {

    override fun run() {
        val inputStream: InputStream
        val destPath: String
        try {
            val srcUri = Uri.parse(call.argument<String>("src")!!)
            destPath = call.argument<String>("dest")!!

            // openInputStream may return null, and that case gets success(null), the same reply as
            // a finished copy, so the caller cannot tell them apart.
            inputStream = plugin.context.contentResolver.openInputStream(srcUri) ?: run {
                result.success(null)
                return
            }
        } catch (e: Exception) {
            // A missing argument (the !! throws), a URI the resolver rejects, or an open failure
            // ends here; nothing is written to dest.
            scope.launch(Dispatchers.Main, block = ReadBytesErrorReply(result, e, null) as suspend CoroutineScope.() -> Unit)
            return
        }
        try {
            // The nested use calls close the output stream first and then the input stream, even
            // when copyTo throws. FileOutputStream creates or truncates the destination file.
            inputStream.use { inStream ->
                FileOutputStream(File(destPath)).use { outStream ->
                    inStream.buffered().copyTo(outStream)
                }
            }
            // This success reply goes straight out from the current thread, while both error
            // replies are launched on Dispatchers.Main.
            result.success(null)
        } catch (e: Exception) {
            scope.launch(Dispatchers.Main, block = ReadBytesErrorReply(result, e, null) as suspend CoroutineScope.() -> Unit)
        }
    }
}
