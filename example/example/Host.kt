// The host's part, which the Flutter engine plays in an app: it registers the storage stand-in over
// a folder, keeps access to its tree as an app does after a document picker, attaches both plug-ins
// to the engine stand-in, and sends calls and listens to streams the way Dart does, running the
// main looper under Robolectric until the replies arrive.
package example

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.DocumentsContract
import app.fileio.PluginBinding
import app.saf.DocumentTreeHelper
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import java.io.File
import org.robolectric.Shadows.shadowOf
import storage.FolderDocumentsProvider

class Host(val context: Context, val folder: File = File(context.filesDir, "phone").apply { mkdirs() }) {
    val messenger = BinaryMessenger()

    /** The tree of the folder, as a document picker hands it to the app. */
    val treeUri: Uri = FolderDocumentsProvider.install(context, folder)

    /** The uri of a document of the tree by its id: "root", or "root/" and its path in the folder. */
    fun uri(id: String) = DocumentsContract.buildDocumentUriUsingTree(treeUri, id).toString()

    init {
        // the app keeps its access to the picked tree, as it does after a document picker
        context.contentResolver.takePersistableUriPermission(
            treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        )
        val binding = FlutterPlugin.FlutterPluginBinding(context, messenger)
        PluginBinding().onAttachedToEngine(binding)
        DocumentTreeHelper().onAttachedToEngine(binding)
    }

    /** A reply: a success's value, or an error's code and message. */
    data class Reply(val value: Any?, val code: String? = null, val message: String? = null)

    /** What a listen received: the events, then the end of the stream or an error's code. */
    class Events : EventChannel.EventSink {
        val events = ArrayList<Any?>()
        var ended = false
        var error: String? = null

        override fun success(event: Any?) { events.add(event) }
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { error = errorCode }
        override fun endOfStream() { ended = true }
    }

    /** Sends a call as Dart's invokeMethod does and waits for its one reply. */
    fun call(channel: String, method: String, arguments: Map<String, Any?>? = null): Reply {
        var reply: Reply? = null
        fun answer(value: Reply) {
            check(reply == null) { "a second reply to $method" }
            reply = value
        }
        messenger.invokeMethod(channel, method, arguments, object : MethodChannel.Result {
            override fun success(result: Any?) = answer(Reply(result))
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) =
                answer(Reply(null, errorCode, errorMessage))
            override fun notImplemented() = answer(Reply(null, "notImplemented"))
        })
        await { reply != null }
        return reply!!
    }

    /** Listens as Dart's receiveBroadcastStream does, cancelling at once when asked, until the stream ends. */
    fun listen(channel: String, cancel: Boolean = false): Events {
        val events = Events()
        messenger.listen(channel, null, events)
        if (cancel) messenger.cancel(channel, null)
        await { events.ended || events.error != null }
        return events
    }

    private fun await(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "no reply" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(1)
        }
    }
}
