/*
 * Queries one column of a document and returns the first row's string, closing the cursor
 * afterwards; a missing cursor or an empty result gives null.
 */
package util

import android.content.Context
import android.net.Uri

object DocumentColumns {
    /** The document's value in one column, or null where the provider gives none. */
    fun queryColumn(context: Context, uri: Uri, column: String): String? =
        context.contentResolver.query(uri, arrayOf(column), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0) else null
        }
}
