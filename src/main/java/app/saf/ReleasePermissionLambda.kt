/*
 * Releases a persisted URI permission for the call's "uri", with read and write flags that default
 * to read only. It then answers the Flutter result on Dispatchers.Main, with null on success or an
 * error carrying the exception message. Exceptions thrown while replying are swallowed in both
 * paths.
 */
package app.saf

import android.content.Intent
import android.net.Uri

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ReleasePermissionLambda(
    private val call: MethodCall,
    private val plugin: DocumentTreeHelper,
    private val result: MethodChannel.Result
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        try {
            val uri = call.argument<String>("uri") as String
            val read = call.argument<Boolean>("read") ?: true
            val write = call.argument<Boolean>("write") ?: false

            plugin.context.contentResolver.releasePersistableUriPermission(
                Uri.parse(uri), when {
                    read && write -> Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    !read && write -> Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    read -> Intent.FLAG_GRANT_READ_URI_PERMISSION
                    else -> 0
                }
            )
            scope.launch(Dispatchers.Main) {
                try {
                    result.success(null)
                } catch (ignored: Exception) {
                    // the result may no longer be deliverable
                }
            }
        } catch (e: Exception) {
            scope.launch(Dispatchers.Main) {
                try {
                    result.error("TAKE_PERSISTABLE_URI_PERMISSION_FAILED", e.message, null)
                } catch (ignored: Exception) {
                    // the result may no longer be deliverable
                }
            }
        }
    }
}
