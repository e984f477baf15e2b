/*
 * Copies a local file into a document under a storage-access-framework tree, then replies with the
 * document's uri and name. The document comes from openOutputDocument, using the overwrite and
 * append flags. Both streams are drained and closed through use. Success is reported on the main
 * dispatcher only after the whole copy finishes, and any exception, including a missing argument,
 * becomes an error reply.
 */
package app.fileio

import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun CoroutineScope.SafFileCopier(
    call : MethodCall, plugin : PluginBinding, result : MethodChannel.Result
) = try {
    val treeUri = call.argument<String>("treeUri")!!
    val fileName = call.argument<String>("fileName")!!
    val mime = call.argument<String>("mime")!!
    val localSrc = call.argument<String>("localSrc")!!
    val overwrite = call.argument<Boolean>("overwrite")!!
    val append = call.argument<Boolean>("append")!!
    val context = plugin.context
    // opened first, so that a missing source leaves no new or truncated document behind
    val src = FileInputStream(File(localSrc))

    val (destDocFile, dest) = plugin.openOutputDocument(
        DocumentFile.fromTreeUri(context, Uri.parse(treeUri)), fileName,
        mime, overwrite, append
    )

    val info = hashMapOf<String, String?>(
        "uri" to destDocFile.uri.toString(),
        "fileName" to destDocFile.name,
    )

    // The inner use closes the destination first and the outer one then closes the source, even if
    // copyTo throws partway through.
    src.use { i -> dest.use { o -> i.copyTo(o) } }
    launch(Dispatchers.Main) { info.success(result) }
}
catch (e : java.lang.Exception) { launch(Dispatchers.Main) { e.openError(result) } }
