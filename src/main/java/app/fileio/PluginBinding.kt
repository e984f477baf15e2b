package app.fileio

import android.content.Context
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The stream plug-in that the engine attaches. It opens the method channel, and the event channel
 * for the pushed read stream, and hands each call to its handler, which works off the main thread
 * and replies on it. Open sessions are kept by id until they are closed.
 */
class PluginBinding : FlutterPlugin, MethodCallHandler {
    lateinit var context : Context
    @JvmField val readStreams = HashMap<String, ReadStream>()
    @JvmField val writeStreams = HashMap<String, OutputStream>()
    private val scope = CoroutineScope(Dispatchers.IO)
    private lateinit var channel : MethodChannel
    private lateinit var streamChannel : EventChannel

    override fun onAttachedToEngine(binding : FlutterPlugin.FlutterPluginBinding) {
        context = binding.applicationContext
        channel = MethodChannel(binding.binaryMessenger, CHANNEL)
        channel.setMethodCallHandler(this)
        streamChannel = EventChannel(binding.binaryMessenger, STREAM_CHANNEL)
    }

    override fun onDetachedFromEngine(binding : FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
        streamChannel.setStreamHandler(null)
    }

    override fun onMethodCall(call : MethodCall, result : MethodChannel.Result) {
        try {
            when (call.method) {
                "readBytes" -> scope.launch { ReadUriBytesCoroutine(this, call, this@PluginBinding, result).run() }
                "copyToFile" -> scope.launch { CopyUriCoroutine(this, call, this@PluginBinding, result).run() }
                "writeBytes" -> scope.launch { SafBytesWriter(call, this@PluginBinding, result) }
                "copyFromFile" -> scope.launch { SafFileCopier(call, this@PluginBinding, result) }
                "openWriteSession" -> scope.launch { SafSessionOpener(call, this@PluginBinding, result) }
                "writeChunk" -> writeStreams.session(call).let { scope.launch { StreamWriter(call, it, result) } }
                "closeWriteSession" -> start(WriteStreamCloser(writeStreams.session(call), this, call.argument("session"), result, null))
                "openReadSession" -> scope.launch { UriStreamOpener(call, this@PluginBinding, result) }
                "readChunk" -> readStreams.session(call).let { scope.launch { ChunkReader(it, result) } }
                "skip" -> start(SkipStream(readStreams.session(call), call.argument<Int>("count")!!, result, null))
                "closeReadSession" -> start(ReadStreamCloser(readStreams.session(call), this, call.argument("session"), result, null))
                "openReadStream" -> scope.launch { openReadStream(call, result) }
                else -> result.notImplemented()
            }
        } catch (e : Exception) {
            // an unknown session or a missing count; the handlers answer their own arguments
            scope.launch(Dispatchers.Main) { e.error(result) }
        }
    }

    /** Starts one of the handlers written in Java (a suspend lambda over a CoroutineScope). */
    @Suppress("UNCHECKED_CAST")
    private fun start(handler : Any) = scope.launch(block = handler as suspend CoroutineScope.() -> Unit)

    /** The stream of the call's session; an unknown session fails the call. */
    private fun <T> Map<String, T>.session(call : MethodCall) : T =
        get(call.argument<String>("session")) ?: throw Exception("Unknown session ${call.argument<String>("session")}")

    /** Opens the document behind fileUri for the event channel, which pushes it when Dart listens. */
    private fun CoroutineScope.openReadStream(call : MethodCall, result : MethodChannel.Result) = try {
        val stream = context.contentResolver.openInputStream(Uri.parse(call.argument<String>("fileUri")!!))
            ?: throw Exception("Stream creation failed")
        val handler = InputStreamHandler(
            stream, call.argument<Int>("bufferSize")!!, call.argument<Number>("start")?.toLong() ?: 0L
        )
        launch(Dispatchers.Main) {
            streamChannel.setStreamHandler(handler)
            result.success(null)
        }
    } catch (e : Exception) { launch(Dispatchers.Main) { e.error(result) } }

    /**
     * Opens fileName under tree for writing: an existing document is appended to or overwritten
     * when asked; otherwise a new one is made, which the provider may give another name.
     */
    fun openOutputDocument(
        tree : DocumentFile?, fileName : String, mime : String, overwrite : Boolean, append : Boolean
    ) : Pair<DocumentFile, OutputStream> {
        val existing = if (overwrite || append) tree!!.findFile(fileName) else null
        val document = existing ?: tree!!.createFile(mime, fileName) ?: throw Exception("Failed to create $fileName")
        val mode = if (existing == null) "w" else if (append) "wa" else "wt"
        val stream = context.contentResolver.openOutputStream(document.uri, mode)
            ?: throw Exception("Failed to open $fileName")
        return document to stream
    }

    /** Keeps an opened write session under its id and replies with its document's uri and name. */
    suspend fun safSessionStart(session : String, stream : OutputStream, result : MethodChannel.Result, info : HashMap<String, String?>) {
        writeStreams[session] = stream
        info.success(result)
    }

    /** Keeps an opened read session under its id and replies null. */
    suspend fun read(stream : InputStream, bufferSize : Int, session : String, result : MethodChannel.Result) =
        runBody(ReadStreamOpener(stream, bufferSize, this, session, result, null))

    companion object {
        const val CHANNEL = "app/fileio"
        const val STREAM_CHANNEL = "app/fileio/stream"
    }
}
