/*
 * Sticker editor that sets the mask edge color from the app's background color resource and opens
 * the app's custom sticker chooser for the list button.
 */
package com.brivania.coolimage.lorvinia.fragments

import android.os.Bundle
import android.view.View

import com.brivania.coolimage.R
import com.brivania.coolimage.lorvinia.sons.CustomTuStickerChooseFragment

import org.lasque.tusdkpulse.core.TuSdkResult
import org.lasque.tusdkpulse.impl.components.sticker.TuEditStickerFragment

class StickerFragment : TuEditStickerFragment() {

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      // 设置蒙板的颜色
      cutRegionView.setEdgeMaskColor(getResColor(R.color.background_color))
  }

    override fun asyncProcessingIfNeedSave(result: TuSdkResult?) {
        super.asyncProcessingIfNeedSave(result)
    }

    override fun handleBackButton() {
        super.handleBackButton()
    }

    /**
     * Does not call super: it presents a new custom chooser modally, with this fragment as its
     * delegate.
     */
    override fun handleListButton() {
        var chooser  = CustomTuStickerChooseFragment()

        chooser.setDelegate(this)
        presentModalNavigationActivity(chooser, true)
    }

}
