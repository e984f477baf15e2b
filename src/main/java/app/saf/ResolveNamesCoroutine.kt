/*
 * Walks a chain of display names down from a tree URI for a Flutter call. It replies with null as
 * soon as one name has no matching child. Each step looks the name up under the current document
 * with DocumentTreeHelper.findChild and rewraps the match with wrap. The last match goes to
 * ReplyDirectoriesLambda on the main dispatcher.
 */
package app.saf

import androidx.documentfile.provider.DocumentFile
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ResolveNamesCoroutine(
    private val scope: CoroutineScope,
    private val call: MethodCall,
    private val handler: DocumentTreeHelper,
    private val result: MethodChannel.Result
) {

    fun run() {
        try {
            val uri = call.argument<String>("uri") as String
            // Names apply in list order, each relative to the previous match; an empty list leaves
            // current at the tree root itself.
            val names = call.argument<ArrayList<String>>("names") as ArrayList<String>

            var current = handler.getDocument(uri, true)

            for (name in names) {
                val child = handler.findChild(current.uri, name)
                if (child == null) {
                    scope.launch(Dispatchers.Main) {
                        replyNull(result)
                    }
                    // Returning here stops the walk, so no further lookups run and no second reply
                    // is posted.
                    return
                } else {
                    current = handler.wrap(child.parent, child.uri)
                }
            }

            scope.launch(Dispatchers.Main) {
                // The final document is boxed in a Ref.ObjectRef because ReplyDirectoriesLambda
                // takes it in that form.
                ReplyDirectoriesLambda(result, handler, Ref.ObjectRef<DocumentFile>().apply { element = current }).invoke(this)
            }

        } catch (e: Exception) {
            scope.launch(Dispatchers.Main) {
                replyError(result, e)
            }
        }
    }

}
