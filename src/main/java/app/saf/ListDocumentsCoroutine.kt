/*
 * Lists the direct children of a document tree URI for a Flutter method call and posts the reply
 * on the main dispatcher. The query itself runs on whichever thread calls run. run resolves the
 * uri argument with DocumentTreeHelper.getDocument, queries the provider for five columns per
 * child, and turns each row into an entry through DocumentTreeHelper.childDocument. Any exception
 * becomes an error reply through replyError, and the cursor is closed in every case.
 */
package app.saf

import android.database.Cursor
import android.provider.DocumentsContract
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ListDocumentsCoroutine(
    private val scope: CoroutineScope,
    private val call: MethodCall,
    private val handler: DocumentTreeHelper,
    private val result: MethodChannel.Result
) {

    fun run() {
        // Declared outside the try block so finally can close it even when the query or a row read
        // throws.
        var cursor: Cursor? = null

        try {
            // A missing or non-string uri argument throws here and ends as an error reply.
            val treeUri = call.argument<String>("uri") as String
            val documentFile = handler.getDocument(treeUri, true)
            val uri = documentFile.uri
            val children: MutableCollection<Any?> = ArrayList()
            // The tree URI plus the parent's document ID addresses only the immediate children,
            // not the whole subtree.
            val childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(
                uri, DocumentsContract.getDocumentId(uri)
            )
            // The projection order fixes the indexes read below: 0 ID, 1 name, 2 size, 3 MIME
            // type, 4 last modified.
            cursor = handler.context
                .contentResolver
                .query(
                    childrenUri, arrayOf(
                        DocumentsContract.Document.COLUMN_DOCUMENT_ID,
                        DocumentsContract.Document.COLUMN_DISPLAY_NAME,
                        DocumentsContract.Document.COLUMN_SIZE,
                        DocumentsContract.Document.COLUMN_MIME_TYPE,
                        DocumentsContract.Document.COLUMN_LAST_MODIFIED,
                    ),
                    null, null, null
                )

            // A null cursor makes this comparison false, so a query that returns null yields an
            // empty list rather than an error.
            while (cursor?.moveToNext() == true) {
                val documentId = cursor.getString(0)
                val documentName = cursor.getString(1)
                val documentSize = cursor.getLong(2)
                val documentMimeType = cursor.getString(3)
                val documentLastModified = cursor.getLong(4)
                val documentUri = DocumentsContract.buildDocumentUriUsingTree(uri, documentId)
                // Only the provider's directory MIME type marks a directory; any other type,
                // including null, counts as a file.
                val isDirectory = DocumentsContract.Document.MIME_TYPE_DIR == documentMimeType

                // A row with a null display name makes documentName!! throw, which drops the whole
                // listing in favour of an error reply.
                children.add(
                    DocumentTreeHelper.childDocument(
                        documentUri!!, isDirectory, documentName!!, documentSize, documentLastModified
                    )
                )
            }

            // Flutter requires MethodChannel.Result to be answered on the main thread, hence the
            // switch to Dispatchers.Main.
            scope.launch(Dispatchers.Main) {
                result.success(children)
            }
        } catch (e: Exception) {
            scope.launch(Dispatchers.Main) {
                replyError(result, e)
            }
        } finally {
            try {
                cursor?.close()
            } catch (e: Exception) {
                // Failures while closing the cursor are ignored.
            }
        }
    }

}
