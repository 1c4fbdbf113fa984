/*
 * Smudge editor that saves to the album instead of a temp folder and finishes the host activity
 * after the save step or a back press.
 */
package com.brivania.coolimage.lorvinia.fragments

import android.os.Bundle
import android.view.View

import org.lasque.tusdkpulse.core.TuSdkResult
import org.lasque.tusdkpulse.impl.components.smudge.TuEditSmudgeFragment

class SmudgeFragment  : TuEditSmudgeFragment() {

    //不保存到临时文件夹
    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setSaveToTemp(false)
        // 设置保存到相册
        setSaveToAlbum(true)
    }

    override fun asyncProcessingIfNeedSave( result: TuSdkResult?) {
        super.asyncProcessingIfNeedSave(result)
        // A detached fragment has no activity, so finishing is skipped.
        if (getActivity() == null) return
        getActivity()!!.finish()
    }

    override fun handleBackButton() {
        super.handleBackButton()
        if (getActivity() == null) return
        getActivity()!!.finish()
    }

}
