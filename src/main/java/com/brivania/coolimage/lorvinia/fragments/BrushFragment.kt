/*
 * Paint editor that writes results to the album rather than a temp folder and closes its host
 * activity after the save step or a back press.
 */
package com.brivania.coolimage.lorvinia.fragments

import android.os.Bundle
import android.view.View

import org.lasque.tusdkpulse.core.TuSdkResult
import org.lasque.tusdkpulse.impl.components.paintdraw.TuEditPaintFragment

class BrushFragment  : TuEditPaintFragment() {


    //不保存到临时文件夹
    open override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setSaveToTemp(false)
        // 设置保存到相册
        setSaveToAlbum(true)
    }


    open override fun asyncProcessingIfNeedSave(result: TuSdkResult?) {
        super.asyncProcessingIfNeedSave(result);
        // The activity is null once the fragment is detached, so finishing is skipped then.
        if (activity == null)
        {
            return;
        }
        activity!!.finish()
    }

    open override fun handleBackButton() {
        super.handleBackButton();
        if (getActivity() == null)
            return;
        getActivity()!!.finish()
    }
}
