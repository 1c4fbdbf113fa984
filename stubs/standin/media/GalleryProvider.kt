// Stand-in for the device's media provider (the gallery), which on a phone is the OS's and under
// Robolectric does not exist. The host (the README's start command, the tests) registers it for
// MediaStore's authority. It keeps each image as a file: queries list them newest first with
// offset and limit, inserts add one, and their content is read and written through openFile.
package standin.media

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.File

/**
 * Rows always come newest first here, since the selection, its arguments and the sort order are
 * ignored, unlike MediaStore, which filters and sorts by them.
 */
class GalleryProvider : ContentProvider() {
    private class Image(val id: Long, val name: String, val bucket: String, val dateAdded: Long, val mime: String, val file: File)

    private val images = mutableListOf<Image>()
    private lateinit var dir: File

    override fun onCreate(): Boolean {
        dir = File(context!!.filesDir, "gallery").apply { mkdirs() }
        return true
    }

    private fun find(uri: Uri): Image? = synchronized(images) {
        runCatching { ContentUris.parseId(uri) }.getOrNull()?.let { id -> images.firstOrNull { it.id == id } }
    }

    override fun query(uri: Uri, projection: Array<out String>?, queryArgs: Bundle?, cancellationSignal: CancellationSignal?): Cursor {
        val columns = projection ?: arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA)
        val rows = synchronized(images) {
            find(uri)?.let { listOf(it) } ?: images.sortedWith(compareByDescending<Image> { it.dateAdded }.thenByDescending { it.id })
        }
        val offset = queryArgs?.getInt(android.content.ContentResolver.QUERY_ARG_OFFSET, 0) ?: 0
        val limit = queryArgs?.getInt(android.content.ContentResolver.QUERY_ARG_LIMIT, Int.MAX_VALUE) ?: Int.MAX_VALUE
        val cursor = MatrixCursor(columns)
        rows.drop(offset).take(limit).forEach { image ->
            cursor.addRow(columns.map { column ->
                when (column) {
                    MediaStore.Images.Media._ID -> image.id
                    MediaStore.Images.Media.DISPLAY_NAME -> image.name
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME -> image.bucket
                    // DATE_TAKEN gets the same seconds value as DATE_ADDED here, whereas
                    // MediaStore gives DATE_TAKEN in milliseconds since the epoch.
                    MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.DATE_TAKEN -> image.dateAdded
                    MediaStore.Images.Media.MIME_TYPE -> image.mime
                    MediaStore.Images.Media.DATA -> image.file.path
                    MediaStore.Images.Media.SIZE -> image.file.length()
                    else -> null
                }
            })
        }
        return cursor
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor =
        query(uri, projection, null as Bundle?, null)

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val image = synchronized(images) {
            val id = (images.maxOfOrNull { it.id } ?: 0) + 1
            val name = values?.getAsString(MediaStore.Images.Media.DISPLAY_NAME) ?: "IMG_$id.jpg"
            // Later images sort first even when added within the same second.
            val dateAdded = maxOf(System.currentTimeMillis() / 1000, (images.maxOfOrNull { it.dateAdded } ?: 0) + 1)
            Image(id, name, values?.getAsString(MediaStore.Images.Media.BUCKET_DISPLAY_NAME) ?: "Pictures", dateAdded,
                values?.getAsString(MediaStore.Images.Media.MIME_TYPE) ?: "image/jpeg", File(dir, "${id}_$name"))
                .also { it.file.createNewFile(); images += it }
        }
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image.id)
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val image = find(uri) ?: throw java.io.FileNotFoundException(uri.toString())
        return ParcelFileDescriptor.open(image.file, ParcelFileDescriptor.parseMode(mode))
    }

    override fun getType(uri: Uri): String? = find(uri)?.mime ?: "vnd.android.cursor.dir/image"

    /**
     * Nothing is ever changed and 0 is returned here, whereas MediaStore applies the values to the
     * matching rows.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = synchronized(images) {
        val image = find(uri) ?: return 0
        image.file.delete()
        images.remove(image)
        1
    }
}
