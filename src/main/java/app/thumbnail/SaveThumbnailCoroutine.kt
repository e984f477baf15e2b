/*
 * Makes a thumbnail of the document at "uri" and writes it to "destPath" as a JPEG or a PNG. The
 * document's MIME type is read first. A missing MIME type, or a directory, gets a null reply. A
 * video gets a frame from MediaMetadataRetriever, and any other type asks DocumentsContract for a
 * thumbnail at the requested size. A null bitmap gives a failed reply, an exception gives an error
 * reply, and every reply is posted on Dispatchers.Main.
 */
package app.thumbnail

import android.graphics.Bitmap
import android.graphics.Point
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import util.DocumentColumns
import java.io.File
import java.io.FileOutputStream

/**
 * [`saveThumbnail`]
 *
 *  { 'uri':String, 'destPath':String, 'format':String? , 'width':int, 'height':int, 'quality'?:int }
 */

fun CoroutineScope.saveThumbnail(call: MethodCall, plugin: DocumentPlugin, result: MethodChannel.Result) {
    try {
        val uriString = call.argument<String>("uri") as String
        val destPath = call.argument<String>("destPath")!!
        // Any format other than "png" is written as JPEG. For example, "webp" gives JPEG at the
        // default quality of 80.
        val format = call.argument<String>("format") ?: "jpeg"

        val png = format == "png"
        // Quality defaults to 100 for PNG and 80 for JPEG. PNG is lossless, so Bitmap.compress
        // ignores the quality value for it.
        val quality = call.argument<Int>("quality") ?: if (png) 100 else 80

        // Reading the value as a Number accepts any numeric type from the channel. For example,
        // 128.0 becomes 128.
        val width = call.argument<Number>("width")!!.toInt()
        val height = call.argument<Number>("height")!!.toInt()

        val context = plugin.context

        val uri = Uri.parse(uriString)
        val mimeType = DocumentColumns.queryColumn(context, uri, DocumentsContract.Document.COLUMN_MIME_TYPE)
        if (mimeType == null || mimeType == DocumentsContract.Document.MIME_TYPE_DIR) {
            launch(Dispatchers.Main) {
                NullThumbnailReply(result)
            }
            return
        }

        var bitmap: Bitmap? = null
        if (mimeType.startsWith("video/")) {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(context, uri)
                // On API 27 and later, FrameGrabber receives the requested width and height. Older
                // versions use frameAtTime, which is given no size.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    bitmap = FrameGrabber.grabFrame(retriever, width, height)
                } else {
                    bitmap = retriever.frameAtTime
                }
            } finally {
                // Releasing in finally frees the retriever even when setDataSource throws.
                retriever.release()
            }
        } else {
            bitmap = DocumentsContract.getDocumentThumbnail(
                context.contentResolver,
                uri,
                Point(width, height),
                null
            )
        }

        if (bitmap == null) {
            launch(Dispatchers.Main) {
                ThumbnailFailedReply(result)
            }
            return
        }

        // FileOutputStream creates or truncates the file. If the parent directory is missing, it
        // throws, and that ends in an error reply.
        val destFile = File(destPath)
        val compressFormat =
            if (png) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        // The use block closes the stream even if compress throws.
        FileOutputStream(destFile).use { out ->
            bitmap.compress(compressFormat, quality, out)
            out.flush()
        }
        launch(Dispatchers.Main) {
            ThumbnailSavedReply(result)
        }
    } catch (e: Exception) {
        launch(Dispatchers.Main) {
            ThumbnailErrorReply(result, e)
        }
    }
}
