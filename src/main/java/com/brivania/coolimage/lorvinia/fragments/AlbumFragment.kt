/*
 * Album list screen that keeps the SDK behavior but inflates each album cell from the app's own
 * layout.
 */
package com.brivania.coolimage.lorvinia.fragments

import com.brivania.coolimage.R

import org.lasque.tusdkpulse.impl.components.album.TuAlbumListFragment

class AlbumFragment : TuAlbumListFragment() {

    /**
     * 每个cell的布局
     *
     * @return ID
     */
    override fun getCellLayoutId(): Int {
        return R.layout.custom_impl_component_album_list_cell
    }
}
