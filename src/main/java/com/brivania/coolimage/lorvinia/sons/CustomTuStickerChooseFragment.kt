/*
 * Swaps the SDK sticker chooser's root layout for an app layout and paints its view pager white.
 */
package com.brivania.coolimage.lorvinia.sons

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.brivania.coolimage.R

import org.lasque.tusdkpulse.impl.components.sticker.TuStickerChooseFragment

class CustomTuStickerChooseFragment:TuStickerChooseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout id is set before delegating to super.onCreateView, so the base class builds
        // the view with this id already in place.
        setRootViewLayoutId(R.layout.custom_impl_component_sticker_choose_fragment);
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewPager.setBackgroundColor(Color.WHITE)
    }
}
