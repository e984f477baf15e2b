/*
 * Writes a byte array sent from Dart into a document under a storage-access-framework tree, then
 * replies with the document's uri and name. The target comes from openOutputDocument, using the
 * overwrite and append flags. The bytes are written and the stream is closed before the reply goes
 * out on the main dispatcher. Any exception becomes an error reply.
 */
package app.fileio

import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun CoroutineScope.SafBytesWriter(
    call : MethodCall, plugin : PluginBinding, result : MethodChannel.Result
) = try {
    // Every argument is required, so a missing one fails its !! and is reported through the catch
    // below.
    val treeUri = call.argument<String>("treeUri")!!
    val fileName = call.argument<String>("fileName")!!
    val mime = call.argument<String>("mime")!!
    val data = call.argument<ByteArray>("data")!!
    val overwrite = call.argument<Boolean>("overwrite")!!
    val append = call.argument<Boolean>("append")!!

    val context = plugin.context

    val (destDocFile, dest) = plugin.openOutputDocument(
        DocumentFile.fromTreeUri(context, Uri.parse(treeUri)), fileName,
        mime, overwrite, append
    )
    val info = hashMapOf<String, String?>(
        "uri" to destDocFile.uri.toString(),
        "fileName" to destDocFile.name,
    )

    // use closes the stream even when write throws, so a success reply is only sent after both the
    // write and the close succeed.
    dest.use { o -> o.write(data) }

    launch(Dispatchers.Main) { info.success(result) }
}
catch (e : java.lang.Exception) { launch(Dispatchers.Main) { e.openError(result) } }
