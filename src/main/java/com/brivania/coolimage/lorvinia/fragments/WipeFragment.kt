/*
 * Gives the SDK wipe-and-filter editor's undo button a highlight text color when selected and gray
 * otherwise.
 */
package com.brivania.coolimage.lorvinia.fragments

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View

import org.lasque.tusdkpulse.core.TuSdkContext
import org.lasque.tusdkpulse.impl.components.filter.TuEditWipeAndFilterFragment

class WipeFragment:TuEditWipeAndFilterFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Styling runs after super.onViewCreated so the base class's view setup has finished
        // before undoButton is touched.
        super.onViewCreated(view, savedInstanceState)
        val colors = intArrayOf(
            TuSdkContext.getColor("lsq_filter_config_highlight"),
            TuSdkContext.getColor("lsq_color_gray")
        )
        val states = arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf())
        val colorStateList = ColorStateList(states, colors);
        undoButton.setTextColor(colorStateList)
    }
}
