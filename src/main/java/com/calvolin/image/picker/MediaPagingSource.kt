package com.calvolin.image.picker

import android.content.Context
import androidx.paging.PagingSource
import androidx.paging.PagingState

internal class MediaPagingSource(
    private val context: Context, private val mediaType: MediaType
) : PagingSource<Int, ClayMedia>() {
    /**
     * Neighbour page key plus or minus one recovers the anchor's page index.
     */
    override fun getRefreshKey(state: PagingState<Int, ClayMedia>): Int? {
        return state.anchorPosition?.let { page ->
            state.closestPageToPosition(page)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(page)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ClayMedia> {
        val page = params.key ?: 0
        // Offset is page times loadSize, e.g. page 2 of size 30 starts at row 60.
        val offset = page * params.loadSize
        val images = context.fetchPage(mediaType, params.loadSize, offset)

        return LoadResult.Page(
            data = images,
            prevKey = if (page > 0) page - 1 else null,
            nextKey = if (images.isNotEmpty()) page + 1 else null
        )
    }
}
