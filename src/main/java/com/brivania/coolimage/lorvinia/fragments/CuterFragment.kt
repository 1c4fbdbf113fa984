/*
 * Builds the crop editor's aspect-ratio buttons: the ratio code selects label and icon resource
 * keys, and one selected-state color list tints both text and icon so the chosen ratio stands out.
 * Button width depends on how many ratios are offered.
 */
package com.brivania.coolimage.lorvinia.fragments

import android.content.res.ColorStateList
import android.view.Gravity
import android.widget.LinearLayout

import org.lasque.tusdkpulse.core.TuSdkContext
import org.lasque.tusdkpulse.core.view.widget.button.TuSdkTextButton
import org.lasque.tusdkpulse.impl.components.edit.TuEditCuterFragment

class CuterFragment  : TuEditCuterFragment() {

    override open fun buildRatioActionButton(ratio: Int, ratioCount: Int): TuSdkTextButton? {
        var nameId ="";
        var iconName ="";

        // 比例类型取值
        when (ratio) {
            // Each case is a single power of two; any other value, including a combination such as
            // 3, falls to else and gets no button.
            1 -> {
                nameId = "lsq_edit_cuter_ratio_orgin";
                iconName="lsq_style_default_ratio_orgin";
            }
            2 -> {
                nameId ="lsq_edit_cuter_ratio_1_1";
                iconName="lsq_style_default_ratio_1_1";
            }
            4 -> {
                nameId ="lsq_edit_cuter_ratio_2_3";
                iconName="lsq_style_default_ratio_2_3";
            }
            8 -> {
                nameId = "lsq_edit_cuter_ratio_3_4";
                iconName="lsq_style_default_ratio_3_4";
            }
            16 -> {
                nameId = "lsq_edit_cuter_ratio_9_16";
                iconName="lsq_style_default_ratio_9_16";
            }
            32 -> {
                nameId = "lsq_edit_cuter_ratio_3_2";
                iconName="lsq_style_default_ratio_3_2";
            }
            64 -> {
                nameId ="lsq_edit_cuter_ratio_4_3";
                iconName="lsq_style_default_ratio_4_3";
            }
            128 -> {
                nameId ="lsq_edit_cuter_ratio_16_9";
                iconName="lsq_style_default_ratio_16_9";
            }
            else -> return null;
        }
        var colors=IntArray(2);
        colors[0]=TuSdkContext.getColor("lsq_filter_config_highlight");
        colors[1]=TuSdkContext.getColor("lsq_color_gray");
        // Order matters: a color list uses the first state set that matches and the empty set
        // matches everything, so it must come last as the fallback.
        val states:Array<IntArray>  = arrayOf(
            intArrayOf(android.R.attr.state_selected),
            intArrayOf()  // 默认
        );

        val colorList=  ColorStateList(states,colors);
        var displaySize = TuSdkContext.getDisplaySize();
        // Up to five ratios share the full width; with more, each is sized so 4.5 show at once:
        // 1080 px with 3 ratios gives 360 px, and with 8 ratios gives 240 px.
        val shownCount = if (ratioCount <= 5)ratioCount.toFloat() else 4.5f;
        val buttonWidth =
            Math.floor((displaySize.width / shownCount).toDouble())
       val  actionButton = TuSdkTextButton(activity);
        val layoutParams = LinearLayout.LayoutParams(
            buttonWidth.toInt(), LinearLayout.LayoutParams.MATCH_PARENT)
        layoutParams.setMargins(0, 0, 0, 0)
        actionButton.setLayoutParams(layoutParams)
        actionButton.setGravity(Gravity.CENTER)
        actionButton.setPadding(0, TuSdkContext.dip2px(18f), 0, TuSdkContext.dip2px(10f))
        actionButton.setTextColor(colorList);
        actionButton.setText(TuSdkContext.getString(nameId))
      var  img = TuSdkContext.getDrawable(iconName);
       actionButton.setCompoundDrawables(
            null, img, null, null
        )
        // Tinting the icon with the same list keeps it in step with the label when the selected
        // state changes.
        img?.setTintList(colorList);
        return actionButton;
    }
}
