/*
 * Opens a writable document under a storage-access-framework tree without writing anything to it.
 * The open stream, the pending result and a map with the document's uri and name go to
 * safSessionStart on the main dispatcher, under the session id from Dart. Missing arguments and
 * failures to open become error replies.
 */
package app.fileio

import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun CoroutineScope.SafSessionOpener(
    call : MethodCall, plugin : PluginBinding, result : MethodChannel.Result
) = try {
    val treeUri = call.argument<String>("treeUri")!!
    val fileName = call.argument<String>("fileName")!!
    val mime = call.argument<String>("mime")!!
    // guid is the session key that Dart supplies under the session argument.
    val guid = call.argument<String>("session")!!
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
    // The stream is left open here, so closing it is up to whatever safSessionStart sets up.
    launch(Dispatchers.Main) {
        plugin.safSessionStart(guid, dest, result, info)
    }
}
catch (e : java.lang.Exception) { launch(Dispatchers.Main) { e.openError(result) } }
