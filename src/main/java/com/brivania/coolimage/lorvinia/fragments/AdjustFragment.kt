/*
 * Builds each button of the adjustment editor's option bar, deriving label and top-icon resource
 * keys from the option name, e.g. name foo gives lsq_filter_set_foo and
 * lsq_style_default_edit_icon_foo.
 */
package com.brivania.coolimage.lorvinia.fragments

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import org.lasque.tusdkpulse.core.TuSdkContext
import org.lasque.tusdkpulse.core.view.widget.button.TuSdkTextButton
import org.lasque.tusdkpulse.impl.components.filter.TuEditAdjustFragment

class AdjustFragment : TuEditAdjustFragment() {

    open override fun buildActionButton(name: String?, index: Int): View? {
        if(name == null)
            return null
        var nameId =
            String.format("lsq_filter_set_%s", name);
        var iconName =
            String.format("lsq_style_default_edit_icon_%s", name)
        // One button is 1/4.5 of the display width, so four and a half fit across: a 1080 px
        // display gives 240 px.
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

        // Index 1 is the top drawable slot; the safe call skips tinting when no icon was found.
        actionButton.getCompoundDrawables()[1]?.setTint(Color.BLACK);

        // Overrides the white set above, so label and icon both end up black.
        actionButton.setTextColor(Color.BLACK);

        actionButton.setTag(index)
        actionButton.setOnClickListener(mButtonClickListener)

        // The button is returned even when no container exists, in which case it stays unattached.
        if (getActionsWrap() != null)
            getActionsWrap()!!.addView(actionButton)
        return actionButton
    }
}
