/*
 * Walks a list of directory names below a document tree URI, reusing each existing child or
 * creating it, and ends at the deepest directory. The ObjectRef holds the current level; after the
 * loop, ReplyMapLambda reads it to build the reply. Both the reply and any error are launched on
 * Dispatchers.Main, because Flutter expects MethodChannel results there. Any exception from the
 * walk, including a missing argument, becomes an error reply instead of a crash.
 */
package app.saf

import androidx.documentfile.provider.DocumentFile

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CreateDirectoriesLambda(
    private val call: MethodCall,
    private val plugin: DocumentTreeHelper,
    private val result: MethodChannel.Result
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        try {
            // A missing "uri" or "names" argument makes these casts throw, which leads to the
            // error reply.
            val uri = call.argument<String>("uri") as String
            val names = call.argument<ArrayList<String>>("names") as ArrayList<String>
            // deepest directory reached so far while walking down the names
            val directory = Ref.ObjectRef<DocumentFile>()
            directory.element = plugin.getDocument(uri, doCreate = true)
            // With an empty names list, the reply describes the root document itself.
            for (name in names) {
                val child = DocumentTreeHelper.findChild(plugin, directory.element.uri, name)
                // reuse an existing child or create a new directory
                val next = if (child == null) {
                    directory.element.createDirectory(name)?.let { created ->
                        // the created directory may carry another name; look up the requested one instead
                        if (created.name == name) {
                            created
                        } else {
                            DocumentTreeHelper.findChild(plugin, directory.element.uri, name)?.let {
                                plugin.wrap(it.parent, it.uri)
                            }
                        }
                    }
                } else {
                    plugin.wrap(child.parent, child.uri)
                } ?: throw Exception("Failed to create directory at $name")

                // An existing file with the requested name stops the walk. For example, with names
                // ["a","b"] where "a" is a file, it fails at "a".
                if (next.isFile) {
                    throw Exception("File found at $name while creating directory")
                }
                directory.element = next
            }
            // The walk is finished, so the element that ReplyMapLambda reads is the final
            // directory.
            scope.launch(Dispatchers.Main, block = ReplyMapLambda(result, plugin, directory))
        } catch (e: Exception) {
            scope.launch(Dispatchers.Main, block = CreateDirectoriesErrorLambda(result, e))
        }
    }
}
