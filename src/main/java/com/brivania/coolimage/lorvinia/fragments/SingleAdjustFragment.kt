/*
 * Standalone adjustment editor: it saves to the album rather than a temp folder, finishes its host
 * activity after the save step or a back press, and builds option buttons from the option name the
 * same way as the embedded adjust editor, tagging each with its index and adding it to the actions
 * container when one exists.
 */
package com.brivania.coolimage.lorvinia.fragments

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import org.lasque.tusdkpulse.core.TuSdkContext
import org.lasque.tusdkpulse.core.TuSdkResult
import org.lasque.tusdkpulse.core.view.widget.button.TuSdkTextButton
import org.lasque.tusdkpulse.impl.components.filter.TuEditAdjustFragment

class SingleAdjustFragment  : TuEditAdjustFragment()  {

    //不保存到临时文件夹
    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setSaveToTemp(false)
        // 设置保存到相册
        setSaveToAlbum(true)
    }

    override fun asyncProcessingIfNeedSave( result: TuSdkResult)
    {
        super.asyncProcessingIfNeedSave(result)
        // Skipped when the fragment is no longer attached to an activity.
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


    override open fun buildActionButton(name: String?, index: Int): View? {
        if(name == null)
            return null

        // Keys come from plain substitution: name bar gives lsq_filter_set_bar and
        // lsq_style_default_edit_icon_bar.
        var nameId = String.format("lsq_filter_set_%s", name);

        var iconName = String.format("lsq_style_default_edit_icon_%s", name)
        // Fixed at 1/4.5 of the display width, e.g. 1080 px gives 240 px, regardless of how many
        // options there are.
        val buttonWidth =
            Math.floor((TuSdkContext.getDisplaySize().width / 4.5)).toInt()
        // 构造Button
        val actionButton: TuSdkTextButton = TuSdkTextButton(activity)
        val layoutParams = LinearLayout.LayoutParams(
            buttonWidth, LinearLayout.LayoutParams.MATCH_PARENT)
        layoutParams.setMargins(0, 0, 0, 0)
        actionButton.setLayoutParams(layoutParams)
        actionButton.setGravity(Gravity.CENTER)
        actionButton.setPadding(0, TuSdkContext.dip2px(18f), 0, TuSdkContext.dip2px(10f))
        actionButton.setTextColor(Color.WHITE)
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        actionButton.setText(TuSdkContext.getString(nameId))
        val img: Drawable? = TuSdkContext.getDrawable(iconName)

        actionButton.setCompoundDrawables(
            null, img, null, null
        )

        actionButton.getCompoundDrawables()[1]?.setTint(Color.BLACK);

        // The final text color is black; this overrides the white set earlier.
        actionButton.setTextColor(Color.BLACK);

        // The index tag is the only per-button value; the click listener is one inherited instance
        // shared by all buttons.
        actionButton.setTag(index)
        actionButton.setOnClickListener(mButtonClickListener)

        if (getActionsWrap() != null)
            getActionsWrap()!!.addView(actionButton)
        return actionButton
    }
}
