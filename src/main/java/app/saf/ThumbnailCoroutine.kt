/*
 * Writes a thumbnail of one document to a file path for a Flutter call and replies on the main
 * dispatcher. run reads the document's MIME type with DocumentColumns.queryColumn, and directories
 * or unknown types get replyNull. Video documents get a frame from MediaMetadataRetriever; other
 * documents ask the provider through DocumentsContract.getDocumentThumbnail. A bitmap is
 * compressed as PNG or JPEG into destPath and answered with success(null), a missing bitmap with
 * replyNull, and any exception with replyError.
 */
package app.saf

import android.graphics.Bitmap
import android.graphics.Point
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import util.DocumentColumns

class ThumbnailCoroutine(
    private val scope: CoroutineScope,
    private val call: MethodCall,
    private val handler: DocumentTreeHelper,
    private val result: MethodChannel.Result
) {

    fun run() {
        try {
            val uri = Uri.parse(call.argument<String>("uri") as String)
            val destinationPath = call.argument<String>("destPath")!!
            // Any format other than the exact string png, including a missing one, is written as
            // JPEG.
            val type = call.argument<String>("format") ?: "jpeg"
            val isPng = type == "png"
            // With no quality argument, png gets 100 and jpeg gets 80; an explicit quality goes to
            // compress unchanged.
            val defaultQuality = if (isPng) 100 else 80
            val quality = call.argument<Int>("quality") ?: defaultQuality
            // Width and height are read as Number so integer or floating values both work; toInt
            // truncates, so 120.7 becomes 120, and a missing value throws.
            val width = call.argument<Number>("width")!!.toInt()
            val height = call.argument<Number>("height")!!.toInt()
            val thumbnailBitmap: Bitmap?

            val context = handler.context

            var mimeType: String? = DocumentColumns.queryColumn(context, uri, DocumentsContract.Document.COLUMN_MIME_TYPE)
            // A directory is treated like an unknown type so it takes the null reply below.
            if (DocumentsContract.Document.MIME_TYPE_DIR == mimeType) {
                mimeType = null
            }

            if (mimeType == null) {
                scope.launch(Dispatchers.Main) {
                    replyNull(result)
                }
                return
            }

            // Only the MIME prefix picks the path: video/mp4 uses the retriever, while image/png
            // uses the provider thumbnail.
            if (mimeType.startsWith("video/")) {
                val mediaMetadataRetriever = MediaMetadataRetriever()
                try {
                    mediaMetadataRetriever.setDataSource(context, uri)
                    // getScaledFrameAtTime exists only from API 27. Older devices get an unscaled
                    // frame that ignores width and height.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                        // A negative time lets the retriever choose the frame, which is then
                        // scaled to fit within width by height.
                        thumbnailBitmap = mediaMetadataRetriever.getScaledFrameAtTime(-1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, width, height)
                    } else {
                        thumbnailBitmap = mediaMetadataRetriever.frameAtTime
                    }
                } finally {
                    // Released in finally so a failing setDataSource or frame grab still frees the
                    // retriever before the error reply.
                    mediaMetadataRetriever.release()
                }
            } else {
                // Width and height reach the provider only as a size hint, so the returned bitmap
                // may differ in size; a null result takes the null reply below.
                thumbnailBitmap = DocumentsContract.getDocumentThumbnail(
                    context.contentResolver,
                    uri, Point(width, height), null
                )
            }

            if (thumbnailBitmap == null) {
                scope.launch(Dispatchers.Main) {
                    replyNull(result)
                }
            } else {

                // use closes the stream even if compress throws; an existing file at destPath is
                // overwritten.
                FileOutputStream(File(destinationPath)).use { outputStream ->
                    thumbnailBitmap.compress(
                        if (isPng) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG,
                        quality,
                        outputStream
                    )
                    outputStream.flush()
                }

                // The success reply carries no payload; the caller reads the thumbnail from
                // destPath.
                scope.launch(Dispatchers.Main) {
                    result.success(null)
                }
            }


        } catch (e: Exception) {
            scope.launch(Dispatchers.Main) {
                replyError(result, e)
            }
        }
    }

}
