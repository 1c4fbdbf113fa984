/*
 * Changes how the SDK sticker bar builds its category tabs. Each tab is a 12sp single-line text
 * button labelled through TuSdkContext.getString(category.name), highlighted when selected and
 * gray otherwise. It is tagged with its index and wired to the bar's shared click listener.
 */
package com.brivania.coolimage.lorvinia.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import org.lasque.tusdkpulse.core.TuSdkContext
import org.lasque.tusdkpulse.core.view.widget.button.TuSdkTextButton
import org.lasque.tusdkpulse.impl.components.widget.sticker.StickerBarView
import org.lasque.tusdkpulse.modules.view.widget.sticker.StickerCategory

class CustomStickerBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : StickerBarView(context, attrs, defStyleAttr) {
    override fun buildCateButton(
        category: StickerCategory,
        index: Int,
        params: LinearLayout.LayoutParams
    ): View {
        val button = TuSdkTextButton(getContext())
        val colors = intArrayOf(
            TuSdkContext.getColor("lsq_filter_config_highlight"),
            Color.GRAY
        )
        // The selected entry must precede the empty set, which matches every state and would
        // otherwise always win.
        val states = arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf())
        val colorStateList = ColorStateList(states, colors)

        button.setTextColor(colorStateList)
        button.setGravity(Gravity.CENTER)
        button.setText(TuSdkContext.getString(category.name))
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        button.setEllipsize(TextUtils.TruncateAt.END)
        button.setLines(1)
        button.setTag(index)
        button.setOnClickListener(mButtonClickListener)
        // The button is added to paramsView before it is returned; the !! throws if paramsView is
        // still null.
        paramsView!!.addView(button, params)
        return button
    }
}
