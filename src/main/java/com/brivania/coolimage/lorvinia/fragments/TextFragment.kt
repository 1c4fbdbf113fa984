/*
 * Restyles the SDK text editor's color option buttons and switches the screen into color-picking
 * mode. Every child of colorParamWrapLayout gets a selected/unselected text color, one ellipsized
 * line, its position as index and the shared click listener. Then the feature and bottom bars are
 * hidden, the color layout is shown and the first button is selected.
 */
package com.brivania.coolimage.lorvinia.fragments

import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.Gravity

import org.lasque.tusdkpulse.core.TuSdkContext
import org.lasque.tusdkpulse.core.view.widget.button.TuSdkTextButton
import org.lasque.tusdkpulse.impl.components.sticker.TuEditTextFragment

class TextFragment:TuEditTextFragment() {
    override fun handleColorButton() {
        for (i in 0 until colorParamWrapLayout.getChildCount()) {
            val button = colorParamWrapLayout.getChildAt(i) as TuSdkTextButton
            val colors = intArrayOf(
                TuSdkContext.getColor("lsq_filter_config_highlight"),
                TuSdkContext.getColor("lsq_color_gray")
            )
            // The selected state comes first because ColorStateList takes the first matching
            // entry, and the empty set matches any state.
            val states = arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf())
            val colorStateList = ColorStateList(states, colors);

            button.setTextColor(colorStateList);
            button.setGravity(Gravity.CENTER);
            button.setEllipsize(TextUtils.TruncateAt.END);
            button.setText(button.getText());
            button.setLines(1);
            button.index = i;
            button.setOnClickListener(mButtonClickListener);
        }
        showViewIn(featureBar, false);
        showViewIn(colorWrapLayout, true);
        // This needs at least one child; with none, the cast of null throws.
        selectedIndex(colorParamWrapLayout.getChildAt(0) as TuSdkTextButton);
        showViewIn(bottomBar, false);
    }
}
