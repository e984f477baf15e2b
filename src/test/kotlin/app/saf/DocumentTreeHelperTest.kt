/*
 * Drives the document tree channel through Host under Robolectric, against the folder's tree. It
 * covers listing children, walking and making directory paths, releasing a persisted permission
 * and saving an image's thumbnail to a local file. Each test sends a method with an argument map
 * and checks the Reply's value or error.
 */
package app.saf

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import example.Host
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class DocumentTreeHelperTest {
    private val host = Host(RuntimeEnvironment.getApplication())
    private val context = host.context
    private val folder = host.folder
    private val tree = host.treeUri.toString()

    private fun call(method: String, vararg arguments: Pair<String, Any?>) =
        host.call(DocumentTreeHelper.CHANNEL, method, hashMapOf(*arguments))

    @Test
    fun listChildrenListsEachChildOfADirectory() {
        File(folder, "docs/sub").mkdirs()
        File(folder, "docs/a.txt").writeText("abc")
        File(folder, "top.txt").writeText("top")
        // Only the children of docs come back, in name order, so top.txt at the tree root is left
        // out.
        val children = call("listChildren", "uri" to host.uri("root/docs")).value as List<*>
        // A directory's length is 0 even though the provider gives it no size.
        assertEquals(
            listOf(
                mapOf("uri" to host.uri("root/docs/a.txt"), "name" to "a.txt", "isDirectory" to false, "length" to 3L,
                    "lastModified" to File(folder, "docs/a.txt").lastModified()),
                mapOf("uri" to host.uri("root/docs/sub"), "name" to "sub", "isDirectory" to true, "length" to 0L,
                    "lastModified" to File(folder, "docs/sub").lastModified()),
            ),
            children,
        )
    }

    @Test
    fun resolvePathsFindsTheDocumentOrNull() {
        File(folder, "docs").mkdirs()
        File(folder, "docs/a.txt").writeText("abc")
        // The names are followed one level at a time from the tree root, so "docs" then "a.txt"
        // reach root/docs/a.txt.
        val found = call("resolvePaths", "uri" to tree, "names" to arrayListOf("docs", "a.txt")).value as Map<*, *>
        assertEquals(host.uri("root/docs/a.txt"), found["uri"])
        assertEquals(false, found["isDirectory"])
        // A name not found at any step gives a null value rather than an error, and an empty list
        // gives the root itself.
        assertEquals(Host.Reply(null), call("resolvePaths", "uri" to tree, "names" to arrayListOf("docs", "b.txt")))
        assertEquals(host.uri("root"), (call("resolvePaths", "uri" to tree, "names" to arrayListOf<String>()).value as Map<*, *>)["uri"])
    }

    @Test
    fun createDirectoriesMakesOrReusesEachAndStopsAtAFile() {
        File(folder, "docs").mkdirs()
        File(folder, "docs/kept.txt").writeText("kept")
        // docs already exists and is reused; 2026 and 12 are made under it, and the reply
        // describes the deepest one.
        val made = call("createDirectories", "uri" to tree, "names" to arrayListOf("docs", "2026", "12")).value as Map<*, *>
        assertEquals(host.uri("root/docs/2026/12"), made["uri"])
        assertEquals(true, made["isDirectory"])
        // No renamed copy such as "docs (1)" appears, which shows that docs was reused rather than
        // created again.
        assertEquals(listOf("2026", "kept.txt"), File(folder, "docs").list()!!.sorted())

        // A file met along the path stops the walk with an error that names that file.
        val blocked = call("createDirectories", "uri" to tree, "names" to arrayListOf("docs", "kept.txt", "x"))
        assertEquals("PluginError", blocked.code)
        assertEquals("File found at kept.txt while creating directory", blocked.message)
    }

    @Test
    fun releasePermissionReleasesTheAskedFlags() {
        val resolver = context.contentResolver
        // The assertions need the tree to hold a persisted read grant beforehand; releasing only
        // write leaves that single grant.
        assertEquals(Host.Reply(null), call("releasePermission", "uri" to tree, "read" to false, "write" to true))
        val kept = resolver.persistedUriPermissions.single()
        assertTrue(kept.isReadPermission && !kept.isWritePermission)
        assertEquals(Host.Reply(null), call("releasePermission", "uri" to tree))
        assertEquals(0, resolver.persistedUriPermissions.size)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun saveThumbnailWritesAnImagesThumbnailAsPngOrJpeg() {
        // Native graphics mode makes compress and decode work on real pixels, which the colour and
        // size checks need.
        val image = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        File(folder, "red.png").outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
        File(folder, "docs").mkdirs()
        val png = File(context.cacheDir, "thumb.png")
        val jpeg = File(context.cacheDir, "thumb.jpg")

        fun save(id: String, dest: File, format: String?) = call(
            "saveThumbnail", "uri" to host.uri(id), "destPath" to dest.path, "format" to format, "width" to 16, "height" to 16,
        )
        assertEquals(Host.Reply(null), save("root/red.png", png, "png"))
        // A null format gives JPEG, as the first bytes show: PNG files begin with 0x89 and JPEG
        // files with 0xFF.
        assertEquals(Host.Reply(null), save("root/red.png", jpeg, null))
        val thumbnail = BitmapFactory.decodeFile(png.path)
        // The 64x32 image asked for at 16x16 comes out between 16 and 32 pixels wide, so it is
        // scaled down but not necessarily to exactly the asked size.
        assertTrue(thumbnail.width <= 32 && thumbnail.width >= 16)
        assertEquals(Color.RED, thumbnail.getPixel(0, 0))
        assertEquals(0x89.toByte(), png.readBytes()[0])
        assertEquals(0xFF.toByte(), jpeg.readBytes()[0])
        // A directory has no thumbnail, so the reply is null and no file is written.
        assertEquals(Host.Reply(null), save("root/docs", File(context.cacheDir, "none.png"), "png"))
        assertTrue(!File(context.cacheDir, "none.png").exists())
    }

    @Test
    fun aMissingArgumentGetsItsHandlersErrorReply() {
        assertEquals("PluginError", call("listChildren").code)
        assertEquals("PluginError", call("resolvePaths", "uri" to tree).code)
        assertEquals("PluginError", call("createDirectories", "uri" to tree).code)
        // The format may be null, as shown above, so this error comes from the missing width and
        // height.
        assertEquals("PluginError", call("saveThumbnail", "uri" to host.uri("root"), "destPath" to "x.png").code)
        assertEquals("TAKE_PERSISTABLE_URI_PERMISSION_FAILED", call("releasePermission").code)
    }

    @Test
    fun anUnknownMethodIsNotImplemented() {
        assertEquals("notImplemented", call("delete").code)
    }
}
