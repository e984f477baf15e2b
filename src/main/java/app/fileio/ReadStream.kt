package app.fileio

import java.io.InputStream

/**
 * A read session: its open stream and the buffer of the session's size that each chunk is read
 * into.
 */
class ReadStream(@JvmField val inputStream : InputStream, bufferSize : Int) {
    val buffer = ByteArray(bufferSize)
}
