// The example: attaches both plug-ins to the engine stand-in over a fresh folder tree of the
// storage stand-in, sends a few calls the way Dart would and prints each reply.
// Run it with: mvn -q test -Dtest=Example
package example

import app.fileio.PluginBinding
import app.saf.DocumentTreeHelper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run() {
        val host = Host(RuntimeEnvironment.getApplication())
        val tree = host.treeUri.toString()
        val fileio = PluginBinding.CHANNEL
        val saf = DocumentTreeHelper.CHANNEL
        println("tree: $tree")

        val notes = show(host, saf, "createDirectories", mapOf("uri" to tree, "names" to arrayListOf("notes"))) as Map<*, *>
        val written = show(host, fileio, "writeBytes", mapOf(
            "treeUri" to notes["uri"], "fileName" to "hello.txt", "mime" to "text/plain",
            "data" to "Hello".toByteArray(), "overwrite" to false, "append" to false,
        )) as Map<*, *>
        show(host, fileio, "writeBytes", mapOf(
            "treeUri" to notes["uri"], "fileName" to "hello.txt", "mime" to "text/plain",
            "data" to ", storage".toByteArray(), "overwrite" to false, "append" to true,
        ))
        show(host, fileio, "readBytes", mapOf("fileUri" to written["uri"]))
        show(host, fileio, "readBytes", mapOf("fileUri" to written["uri"], "start" to 7, "count" to 4))
        show(host, saf, "listChildren", mapOf("uri" to notes["uri"]))
        show(host, saf, "resolvePaths", mapOf("uri" to tree, "names" to arrayListOf("notes", "hello.txt")))
        show(host, saf, "resolvePaths", mapOf("uri" to tree, "names" to arrayListOf("missing")))

        show(host, fileio, "openReadStream", mapOf("fileUri" to written["uri"], "bufferSize" to 5))
        val stream = host.listen(PluginBinding.STREAM_CHANNEL)
        println("$fileio stream -> ${stream.events.map { text(it) }}, ended: ${stream.ended}")

        show(host, saf, "releasePermission", mapOf("uri" to tree, "read" to true, "write" to true))
        println("persisted permissions: ${host.context.contentResolver.persistedUriPermissions.size}")
    }

    private fun show(host: Host, channel: String, method: String, arguments: Map<String, Any?>): Any? {
        val reply = host.call(channel, method, arguments)
        println("$channel $method -> " + if (reply.code == null) text(reply.value) else "error ${reply.code}: ${reply.message}")
        return reply.value
    }

    private fun text(value: Any?) = if (value is ByteArray) "\"${String(value)}\"" else value.toString()
}
