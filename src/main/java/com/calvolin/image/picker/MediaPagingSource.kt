/*
 * Extends image paging to images, videos and audio. A MediaType chooses a projection and a
 * MediaStore collection, createCursor queries one page newest-added first, fetchPage maps the rows
 * to ClayMedia, and MediaPagingSource passes those lists to the Paging library keyed by page
 * number. Every projection lists id, display name, date taken and folder in the same order, so
 * fetchPage can find the columns by position for any type.
 */
package com.calvolin.image.picker

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.core.os.bundleOf
import androidx.paging.PagingSource
import androidx.paging.PagingState
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

/**
 * MediaStore supports paging directly through limit and offset.
 */

/*
 * Audio meta:
 * _id:                 6768
 * _display_name:       track_01.flac
 * datetaken:           1537974402000
 * bucket_display_name: Music
 */
val audioProjection = arrayOf(
    MediaStore.Audio.Media._ID,
    MediaStore.Audio.Media.DISPLAY_NAME,
    MediaStore.Audio.Media.DATE_TAKEN,
    MediaStore.Audio.Media.BUCKET_DISPLAY_NAME
)

/*
 * Video meta:
 * _id:                 5843
 * _display_name:       VID_001.mp4
 * datetaken:           1469332582000
 * bucket_display_name: Camera
 */
val videoProjection = arrayOf(
    MediaStore.Video.Media._ID,
    MediaStore.Video.Media.DISPLAY_NAME,
    MediaStore.Video.Media.DATE_TAKEN,
    MediaStore.Video.Media.BUCKET_DISPLAY_NAME
)

/*
 * Image meta:
 * _id:                 5207
 * _display_name:       IMG_010.jpg
 * datetaken:           1504795764000
 * bucket_display_name: Camera
 */
val photoProjection = arrayOf(
    MediaStore.Images.Media._ID,
    MediaStore.Images.Media.DISPLAY_NAME,
    MediaStore.Images.Media.DATE_TAKEN,
    MediaStore.Images.Media.BUCKET_DISPLAY_NAME
)

/**
 * Picks the projection and collection for mediaType, then asks the content resolver for at most
 * limit rows starting at offset. It returns whatever the resolver gives back, which can be null.
 */
fun Context.createCursor(mediaType: MediaType, limit: Int, offset: Int): Cursor? {
    val projection: Array<out String>
    val collection: Uri

    // Every branch must assign both vals, because they are read after the when.
    when (mediaType) {
        MediaType.Image -> {
            projection = photoProjection
            collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }
        MediaType.Video -> {
            projection = videoProjection
            collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        }
        MediaType.Audio -> {
            projection = audioProjection
            collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        }
    }

    val cursor: Cursor?
    if (Build.VERSION.SDK_INT >= 29) {
        val queryArgs = bundleOf(
            ContentResolver.QUERY_ARG_OFFSET to offset,
            ContentResolver.QUERY_ARG_LIMIT to limit,
            ContentResolver.QUERY_ARG_SORT_COLUMNS to arrayOf(MediaStore.Files.FileColumns.DATE_ADDED),
            ContentResolver.QUERY_ARG_SORT_DIRECTION to ContentResolver.QUERY_SORT_DIRECTION_DESCENDING
        )
        cursor = contentResolver.query(collection, projection, queryArgs, null)
    } else {
        cursor = contentResolver.query(
            collection, projection, null, null,
            "${MediaStore.Files.FileColumns.DATE_ADDED} DESC LIMIT $limit OFFSET $offset", null
        )
    }
    return cursor
}

/**
 * Reads every row of one page into ClayMedia, in cursor order. If the cursor is null, the list
 * comes back empty, and MediaPagingSource treats that as the end of the data.
 */
fun Context.fetchPage(mediaType: MediaType, limit: Int, offset: Int): List<ClayMedia> {
    val media = mutableListOf<ClayMedia>()
    val cursor = createCursor(mediaType, limit, offset)
    cursor?.use {
        val projection: Array<String>
        val collection: Uri

        // Repeats createCursor's choice, so that the column names and the Uri base match the
        // collection the cursor came from.
        when (mediaType) {
            MediaType.Image -> {
                projection = photoProjection
                collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }
            MediaType.Video -> {
                projection = videoProjection
                collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            }
            MediaType.Audio -> {
                projection = audioProjection
                collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            }
        }
        // getColumnIndexOrThrow throws if a projected column is missing, before any row is read.
        val idColumn = it.getColumnIndexOrThrow(projection[0])
        val displayNameColumn = it.getColumnIndexOrThrow(projection[1])
        val dateTakenColumn = it.getColumnIndexOrThrow(projection[2])
        val bucketDisplayNameColumn = it.getColumnIndexOrThrow(projection[3])
        while (it.moveToNext()) {
            // Here we'll use the column indexes that we found above.
            val id = it.getLong(idColumn)
            val dateTaken = it.getLong(dateTakenColumn)
            // Null display names and folder names become empty strings.
            val displayName = it.getString(displayNameColumn) ?: ""

            /*
             * This is the content Uri. One can use this with an InputStream to load the data.
             */
            val contentUri = ContentUris.withAppendedId(
                collection,
                id
            )
            val bucketDisplayName = it.getString(bucketDisplayNameColumn) ?: ""
            // The dateTaken field receives the DATE_TAKEN value, while the page order follows
            // DATE_ADDED.
            media.add(ClayMedia(contentUri, dateTaken, displayName, id, bucketDisplayName))
        }
    }
    cursor?.close()
    return media
}

/**
 * Pages one fixed media type per instance; a different type needs a new source.
 */
internal class MediaPagingSource(
    private val context: Context, private val mediaType: MediaType
) : PagingSource<Int, ClayMedia>() {
    /**
     * Uses the page nearest the anchor: its previous key plus one, or its next key minus one. If
     * there is no anchor, the result is null, and load then starts at page 0.
     */
    override fun getRefreshKey(state: PagingState<Int, ClayMedia>): Int? {
        return state.anchorPosition?.let { page ->
            state.closestPageToPosition(page)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(page)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ClayMedia> {
        // A null key marks the first load.
        val page = params.key ?: 0
        // Page n starts at row n times loadSize; for example, page 2 with loadSize 20 reads from
        // offset 40.
        val offset = page * params.loadSize
        val images = context.fetchPage(mediaType, params.loadSize, offset)

        // There is no earlier page before page 0, and paging stops after the first empty page,
        // which costs one extra query at the end.
        return LoadResult.Page(
            data = images,
            prevKey = if (page > 0) page - 1 else null,
            nextKey = if (images.isNotEmpty()) page + 1 else null
        )
    }
}
