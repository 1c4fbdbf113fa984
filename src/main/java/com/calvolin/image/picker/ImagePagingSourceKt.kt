/*
 * Reads one page of MediaStore's external image collection, newest added first, and turns each row
 * into a ClayMedia. createCursor builds the query and fetchPage reads the resulting cursor.
 * photoProjection sets both the columns that are asked for and the names whose indices are read
 * back, so both functions must use it. On API 29 and later, offset, limit and sort are passed as
 * query arguments; on older versions they are appended to the sort clause instead.
 */
@file:JvmName("ImagePagingSourceKt")

package com.calvolin.image.picker

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.os.Build
import android.provider.MediaStore
import androidx.core.os.bundleOf

internal fun Context.createCursor(limit: Int, offset: Int): Cursor? {
    val projection = photoProjection
    val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

    // Rows are ordered by DATE_ADDED, although the date column kept in ClayMedia is DATE_TAKEN.
    val cursor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val queryArgs =
            bundleOf(
                ContentResolver.QUERY_ARG_OFFSET to offset,
                ContentResolver.QUERY_ARG_LIMIT to limit,
                ContentResolver.QUERY_ARG_SORT_COLUMNS to arrayOf(MediaStore.Images.Media.DATE_ADDED),
                ContentResolver.QUERY_ARG_SORT_DIRECTION to ContentResolver.QUERY_SORT_DIRECTION_DESCENDING
            )
        contentResolver.query(collection, projection, queryArgs, null)
    } else {
        // Older platforms have no query arguments, so paging goes into the sort order clause
        contentResolver.query(
            collection,
            projection,
            null,
            null,
            "${MediaStore.Images.Media.DATE_ADDED} DESC LIMIT $limit OFFSET $offset",
            null
        )
    }
    return cursor
}

internal fun Context.fetchPage(limit: Int, offset: Int): List<ClayMedia> {
    val list = mutableListOf<ClayMedia>()
    // A null cursor skips the block, so the result is an empty list.
    val pageCursor = createCursor(limit, offset)
    pageCursor?.use { cursor ->
        val projection = photoProjection
        val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // Column order follows photoProjection: id, name, date, folder; a missing column
        // throws.
        val idColumn = cursor.getColumnIndexOrThrow(projection[0])
        val nameColumn = cursor.getColumnIndexOrThrow(projection[1])
        val dateColumn = cursor.getColumnIndexOrThrow(projection[2])
        val folderColumn = cursor.getColumnIndexOrThrow(projection[3])

        while (cursor.moveToNext()) {
            val id = cursor.getLong(idColumn)
            val dateAdded = cursor.getLong(dateColumn)
            // Null names and folder names become empty strings rather than failing.
            val displayName = cursor.getString(nameColumn) ?: ""
            val contentUri = ContentUris.withAppendedId(collection, id)
            val folderName = cursor.getString(folderColumn) ?: ""
            list += ClayMedia(contentUri, dateAdded, displayName, id, folderName)
        }
    }
    pageCursor?.close()
    return list
}
