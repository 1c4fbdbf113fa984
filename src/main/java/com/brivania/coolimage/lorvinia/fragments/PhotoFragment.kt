/*
 * Photo list screen using the app's own header layout, set in onCreate after the superclass runs,
 * and its own layout for each photo cell.
 */
package com.brivania.coolimage.lorvinia.fragments

import android.os.Bundle

import com.brivania.coolimage.R

import org.lasque.tusdkpulse.impl.components.album.TuPhotoListFragment

class PhotoFragment : TuPhotoListFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHeaderLayoutId(R.layout.custom_impl_component_album_photo_list_header)
    }

    override fun getCellLayoutId(): Int {
        return R.layout.custom_impl_component_album_photo_list_cell;
    }

}
