/*
 * Drives the file I/O channel through Host under Robolectric, against documents of the tree over
 * host.folder. It covers whole and ranged reads, copies to and from local files, and writes that
 * create, overwrite or append. It also covers write and read sessions named by the caller, and
 * chunks pushed on the stream channel. Each test sends a method with an argument map and checks
 * the Reply's value or error; a session answers only between its open and close calls.
 */
package app.fileio

import android.net.Uri
import example.Host
import java.io.File
import java.io.FilterInputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PluginBindingTest {
    private val host = Host(RuntimeEnvironment.getApplication())
    private val context = host.context
    private val folder = host.folder
    private val tree = host.treeUri.toString()

    /**
     * hashMapOf holds only the pairs given, so a left-out argument is absent from the map, which
     * the missing-argument test relies on.
     */
    private fun call(method: String, vararg arguments: Pair<String, Any?>) =
        host.call(PluginBinding.CHANNEL, method, hashMapOf(*arguments))

    /** A document of the tree over a file put straight into the folder. */
    private fun document(name: String, text: String): String {
        // The file goes straight into the folder, with no call through the channel, and its uri is
        // built from the id "root/" plus its name.
        File(folder, name).writeText(text)
        return host.uri("root/$name")
    }

    /** A document whose stream skips at most one byte a call, as a provider's pipe may. */
    private fun shortSkipping(name: String, text: String): String {
        val uri = host.uri("root/$name")
        // Robolectric's shadow resolver serves this stream when that uri is opened for reading, so
        // no file of that name is written.
        shadowOf(context.contentResolver).registerInputStream(Uri.parse(uri), object : FilterInputStream(text.byteInputStream()) {
            // Each skip moves at most one byte, so reaching offset 2 takes repeated skips; a
            // reader that skipped only once would start at "b".
            override fun skip(n: Long) = super.skip(minOf(n, 1))
        })
        return uri
    }

    private fun bytes(reply: Host.Reply) = String(reply.value as ByteArray)

    @Test
    fun readBytesReadsTheRestOrACountFromAnOffset() {
        val uri = document("a.txt", "abcdef")
        // No start or count gives the whole document, and start may be an Int or a Long. A count
        // past the end is cut short, so start 6 of a 6-byte document with count 3 gives an empty
        // array.
        assertEquals("abcdef", bytes(call("readBytes", "fileUri" to uri)))
        assertEquals("cdef", bytes(call("readBytes", "fileUri" to uri, "start" to 2)))
        assertEquals("cde", bytes(call("readBytes", "fileUri" to uri, "start" to 2L, "count" to 3)))
        assertEquals("", bytes(call("readBytes", "fileUri" to uri, "start" to 6, "count" to 3)))
        assertEquals("cde", bytes(call("readBytes", "fileUri" to shortSkipping("s.txt", "abcdef"), "start" to 2, "count" to 3)))
    }

    @Test
    fun copyToFileCopiesADocumentToALocalFile() {
        val dest = File(context.cacheDir, "copy.txt")
        assertEquals(Host.Reply(null), call("copyToFile", "src" to document("a.txt", "abc"), "dest" to dest.path))
        assertEquals("abc", dest.readText())
    }

    @Test
    fun writeBytesMakesOverwritesOrAppendsAsAsked() {
        fun write(text: String, overwrite: Boolean, append: Boolean) = call(
            "writeBytes", "treeUri" to tree, "fileName" to "b.txt", "mime" to "text/plain",
            "data" to text.toByteArray(), "overwrite" to overwrite, "append" to append,
        ).value as Map<*, *>

        val made = write("one", false, false)
        assertEquals("b.txt", made["fileName"])
        assertEquals(host.uri("root/b.txt"), made["uri"])
        // Overwriting keeps the same document: its reply map, with name and uri, equals the first
        // write's.
        assertEquals(made, write("two", true, false))
        assertEquals("two", File(folder, "b.txt").readText())
        write("+", false, true)
        assertEquals("two+", File(folder, "b.txt").readText())
        // neither: a new document beside it, under the name the provider gives
        assertEquals("b (1).txt", write("new", false, false)["fileName"])
        assertEquals("two+", File(folder, "b.txt").readText())
        // a document that is not a directory holds no new one
        val intoFile = call(
            "writeBytes", "treeUri" to host.uri("root/b.txt"), "fileName" to "x.txt", "mime" to "text/plain",
            "data" to "x".toByteArray(), "overwrite" to false, "append" to false,
        )
        assertEquals(Host.Reply(null, "PluginError", "Failed to create x.txt"), intoFile)
    }

    @Test
    fun copyFromFileCopiesALocalFileIntoTheTree() {
        val src = File(context.cacheDir, "local.txt").apply { writeText("local") }
        val reply = call(
            "copyFromFile", "treeUri" to tree, "fileName" to "c.txt", "mime" to "text/plain",
            "localSrc" to src.path, "overwrite" to false, "append" to false,
        )
        assertEquals("c.txt", (reply.value as Map<*, *>)["fileName"])
        assertEquals("local", File(folder, "c.txt").readText())
    }

    @Test
    fun writeSessionWritesChunksToOneDocumentUntilClosed() {
        // The name "w1" is the key that later writeChunk and closeWriteSession calls use; opening
        // answers with the document's map, as writeBytes does.
        val opened = call(
            "openWriteSession", "treeUri" to tree, "fileName" to "d.txt", "mime" to "text/plain",
            "session" to "w1", "overwrite" to false, "append" to false,
        )
        assertEquals("d.txt", (opened.value as Map<*, *>)["fileName"])
        assertEquals("done", call("writeChunk", "session" to "w1", "data" to "ab".toByteArray()).value)
        assertEquals("done", call("writeChunk", "session" to "w1", "data" to "cd".toByteArray()).value)
        assertEquals(Host.Reply(null), call("closeWriteSession", "session" to "w1"))
        assertEquals("abcd", File(folder, "d.txt").readText())
        // Once the session is closed, "w1" finds no session, so a further chunk gives an error
        // instead of reopening the document.
        assertEquals("PluginError", call("writeChunk", "session" to "w1", "data" to "ef".toByteArray()).code)
    }

    @Test
    fun readSessionReadsChunksUntilDoneSkipsAndCloses() {
        val uri = document("e.txt", "abcdefghij")
        assertEquals(Host.Reply(null), call("openReadSession", "fileUri" to uri, "session" to "r1", "bufferSize" to 4))
        assertEquals("abcd", bytes(call("readChunk", "session" to "r1")))
        // After "abcd" the session stands at offset 4. Skip answers with the 2 bytes it moved,
        // leaving offset 6, so the next chunk is the last four bytes, "ghij", and the one after
        // that is "done".
        assertEquals(2, call("skip", "session" to "r1", "count" to 2).value)
        assertEquals("ghij", bytes(call("readChunk", "session" to "r1")))
        assertEquals("done", call("readChunk", "session" to "r1").value)
        assertEquals(Host.Reply(null), call("closeReadSession", "session" to "r1"))
        assertEquals("PluginError", call("readChunk", "session" to "r1").code)
    }

    @Test
    fun pushedStreamSendsChunksThenTheEndAndACancelStopsIt() {
        val uri = document("f.txt", "abcdefgh")
        // From byte 1 with bufferSize 3, "bcdefgh" splits into "bcd", "efg" and a short last "h",
        // followed by the end of stream.
        assertEquals(Host.Reply(null), call("openReadStream", "fileUri" to uri, "bufferSize" to 3, "start" to 1))
        val events = host.listen(PluginBinding.STREAM_CHANNEL)
        assertEquals(listOf("bcd", "efg", "h"), events.events.map { String(it as ByteArray) })
        assertTrue(events.ended)
        // Start 2 through the one-byte skipper still gives "cde" and "fgh", so the stream also
        // skips until the offset is reached.
        call("openReadStream", "fileUri" to shortSkipping("s.txt", "abcdefgh"), "bufferSize" to 3, "start" to 2)
        assertEquals(listOf("cde", "fgh"), host.listen(PluginBinding.STREAM_CHANNEL).events.map { String(it as ByteArray) })

        // Reading 1 MiB one byte per chunk would take 1,048,576 events; ending with fewer shows
        // that the cancel stopped the stream before the whole document was read.
        val size = 1 shl 20
        File(folder, "big.bin").writeBytes(ByteArray(size))
        val big = host.uri("root/big.bin")
        call("openReadStream", "fileUri" to big, "bufferSize" to 1)
        val cancelled = host.listen(PluginBinding.STREAM_CHANNEL, cancel = true)
        assertTrue(cancelled.ended)
        assertTrue(cancelled.events.size < size)
    }

    @Test
    fun aMissingArgumentGetsItsHandlersErrorReply() {
        val uri = document("g.txt", "g")
        // Each handler answers a missing argument with PluginError, except writeChunk without
        // data, which answers "write_error".
        assertEquals("PluginError", call("readBytes").code)
        assertEquals("PluginError", call("copyToFile", "src" to uri).code)
        assertEquals("PluginError", call("writeBytes", "treeUri" to tree, "fileName" to "h.txt").code)
        assertEquals("PluginError", call("openReadSession", "fileUri" to uri).code)
        assertEquals("PluginError", call("openReadStream", "fileUri" to uri).code)
        // The sessions are opened first so that writeChunk and skip fail on their missing data and
        // count, not on an unknown session.
        call("openWriteSession", "treeUri" to tree, "fileName" to "i.txt", "mime" to "text/plain",
            "session" to "w2", "overwrite" to false, "append" to false)
        assertEquals("write_error", call("writeChunk", "session" to "w2").code)
        call("openReadSession", "fileUri" to uri, "session" to "r2")
        assertEquals("PluginError", call("skip", "session" to "r2").code)
    }

    @Test
    fun anUnknownMethodIsNotImplemented() {
        assertEquals("notImplemented", call("rename").code)
    }
}
