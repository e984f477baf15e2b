package app.fileio

import java.io.InputStream

/**
 * A read session: its open stream and the buffer of the session's size that each chunk is read
 * into.
 */
class ReadStream(@JvmField val inputStream : InputStream, bufferSize : Int) {
    val buffer = ByteArray(bufferSize)
}

/**
 * Skips count bytes, or to the end of the stream: one skip may move fewer than asked, or none
 * before the end.
 */
internal fun InputStream.skipFully(count : Long) {
    var left = count
    while (left > 0) {
        val skipped = skip(left)
        if (skipped > 0) left -= skipped
        else if (read() == -1) return
        else left--
    }
}
