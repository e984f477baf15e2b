/*
 * Lists the direct children of the directory named by the "uri" argument and replies with one
 * entry per child. It queries the content resolver for the directory's children, reads five
 * columns from each row, and turns each row into an entry through DocumentPlugin.childEntry. The
 * success reply and the error reply are both posted with launch(Dispatchers.Main), so the Flutter
 * result is answered on the main thread. The cursor is closed in finally whether the call succeeds
 * or fails.
 */
package app.thumbnail

import android.database.Cursor
import android.provider.DocumentsContract
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * [`listChildren`]
 *
 *  { 'uri':String }
 */

fun CoroutineScope.listChildren(call: MethodCall, plugin: DocumentPlugin, result: MethodChannel.Result) {
    // Declared outside the try so that finally can close it even when reading the rows throws.
    var cursor: Cursor? = null
    try {
        // A missing "uri" makes this cast throw, and the catch turns that into an error reply.
        val uriString = call.argument<String>("uri") as String
        val dir = plugin.getDocumentFile(uriString, true)

        val resolver = plugin.context.contentResolver
        // Pairing the tree URI with the directory's own document id limits the listing to that
        // directory's direct children.
        val childrenUri =
            DocumentsContract.buildChildDocumentsUriUsingTree(
                dir.uri,
                DocumentsContract.getDocumentId(dir.uri),
            )

        val children = ArrayList<Any>()

        // The projection order fixes the column indexes 0 to 4 read below, so the two must change
        // together.
        cursor = resolver.query(
            childrenUri,
            arrayOf(
                DocumentsContract.Document.COLUMN_DOCUMENT_ID,
                DocumentsContract.Document.COLUMN_DISPLAY_NAME,
                DocumentsContract.Document.COLUMN_SIZE,
                DocumentsContract.Document.COLUMN_MIME_TYPE,
                DocumentsContract.Document.COLUMN_LAST_MODIFIED
            ), null, null, null
        )
        // A null cursor leaves the list empty, so the reply is an empty list rather than an error.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                val docId = cursor.getString(0)
                val name = cursor.getString(1)
                val length = cursor.getLong(2)
                val documentType = cursor.getString(3)
                val lastModified = cursor.getLong(4)
                val uri = DocumentsContract.buildDocumentUriUsingTree(dir.uri, docId)
                val isDirectory = DocumentsContract.Document.MIME_TYPE_DIR == documentType
                // The !! on uri and name throw inside the try, so a single row with a null name
                // fails the whole call with an error reply.
                val entry = DocumentPlugin.childEntry(
                    uri = uri!!,
                    isDirectory = isDirectory,
                    name = name!!,
                    length = length,
                    lastModified = lastModified
                )
                children.add(entry)
            }
        }

        launch(Dispatchers.Main) {
            ChildListReply(result, children)
        }
    } catch (e: Exception) {
        launch(Dispatchers.Main) {
            ChildListErrorReply(result, e)
        }
    } finally {
        try {
            // Failures while closing are swallowed, so they cannot replace the reply that is
            // already scheduled.
            cursor?.close()
        } catch (e: java.lang.Exception) {
        }
    }
}
