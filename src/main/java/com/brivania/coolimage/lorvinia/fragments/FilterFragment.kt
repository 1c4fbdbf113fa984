/*
 * Filter editor that saves to the album instead of a temp folder, then finishes the host activity
 * after the save step or on back.
 */
package com.brivania.coolimage.lorvinia.fragments

import android.os.Bundle
import android.view.View

import org.lasque.tusdkpulse.core.TuSdkResult
import org.lasque.tusdkpulse.impl.components.filter.TuEditFilterFragment

class FilterFragment  : TuEditFilterFragment() {


    //不保存到临时文件夹
    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setSaveToTemp(false)
        // 设置保存到相册
        setSaveToAlbum(true)
    }

    protected override fun asyncProcessingIfNeedSave( result: TuSdkResult)
    {
        super.asyncProcessingIfNeedSave(result)
        // A null activity means the fragment is detached, so there is nothing left to finish.
        if (getActivity() == null)
            return;
        getActivity()!!.finish()
    }

    override fun handleBackButton() {
        super.handleBackButton();
        if (getActivity() == null)
            return;
        getActivity()!!.finish();
    }


}
