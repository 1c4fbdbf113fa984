/*
 * Feeds device images to the Paging library, using page numbers as keys and fetchPage for the rows
 * of each page.
 */
package com.calvolin.image.picker

import android.content.Context
import androidx.paging.PagingSource
import androidx.paging.PagingState

class ImagePagingSource(private val context: Context) : PagingSource<Int, ClayMedia>() {
    /**
     * Builds the refresh key from the page nearest the anchor: its previous key plus one, or else
     * its next key minus one; a null result makes load start again at page 0.
     */
    override fun getRefreshKey(state: PagingState<Int, ClayMedia>): Int? {
        return state.anchorPosition?.let { page ->
            state.closestPageToPosition(page)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(page)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ClayMedia> {
        val page = params.key ?: 0
        val offset = page * params.loadSize
        val images = context.fetchPage(params.loadSize, offset)

        return LoadResult.Page(
            data = images,
            prevKey = if (page > 0) page - 1 else null,
            nextKey = if (images.isNotEmpty()) page + 1 else null
        )
    }
}
