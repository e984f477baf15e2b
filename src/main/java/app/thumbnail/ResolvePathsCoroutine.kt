/*
 * Walks from the root directory in "uri" through each entry of "names" in turn and replies with
 * the document reached at the end. Each step resolves one name under the current document through
 * DocumentPlugin.resolvePath, then rebuilds the current document from the result. The walk stops
 * at the first name that does not resolve and replies that the path was not found. Any exception
 * produces an error reply.
 */
package app.thumbnail

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * [`resolvePaths`]
 *
 *  { 'uri':String, 'names':String[] }
 */

fun CoroutineScope.resolvePaths(call: MethodCall, plugin: DocumentPlugin, result: MethodChannel.Result) {
    try {
        val rootUriString = call.argument<String>("uri") as String
        val relativePaths = call.argument<ArrayList<String>>("names") as ArrayList<String>

        // This is a var because each step replaces it with the resolved child. An empty names list
        // therefore replies with the root itself.
        var documentFile = plugin.getDocumentFile(rootUriString, true)
        for (name in relativePaths) {
            val subdocument =
                DocumentPlugin.resolvePath(plugin, documentFile.uri, name)
            if (subdocument == null) {
                launch(Dispatchers.Main) {
                    PathNotFoundReply(result)
                }
                // Returning here leaves any later names unresolved and sends only the not-found
                // reply.
                return
            }
            documentFile = plugin.documentFileOf(subdocument.isDirectory, subdocument.uri)
        }

        launch(Dispatchers.Main) {
            PathsResolvedReply(result, plugin, documentFile)
        }
    } catch (e: Exception) {
        launch(Dispatchers.Main) {
            PathsErrorReply(result, e)
        }
    }
}
