/*
 * Builds the entry buttons of the multi-tool editor, one per action type: each handled type maps
 * to a fixed label key and icon key, and any other type gets null, so no button. Button width
 * spreads the inherited modules count across the display. Unlike the adjust builders here, the
 * button is only returned, with no tag, listener or container set by this code.
 */
package com.brivania.coolimage.lorvinia.fragments

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import org.lasque.tusdkpulse.core.TuSdkContext
import org.lasque.tusdkpulse.core.view.widget.button.TuSdkTextButton
import org.lasque.tusdkpulse.impl.components.edit.TuEditMultipleFragment
import org.lasque.tusdkpulse.modules.components.edit.TuEditActionType

class MultipleFragment  : TuEditMultipleFragment() {

    /**
     * Both lifecycle overrides only defer to the superclass and change no behavior.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onBackPressed(): Boolean {
        return super.onBackPressed()
    }



    override fun buildActionButton(actionType: TuEditActionType?): View? {
        if(actionType == null)
            return null
        var nameId ="";
        var iconName ="";
        // Icon keys do not always follow the label key, e.g. the crop entry uses the edit icon and
        // paint uses graffiti, so both keys must match existing resources by exact name.
        when (actionType) {
            TuEditActionType.TypeAdjust -> {

                nameId = "lsq_filter_set_adjustment";
                iconName = "lsq_style_default_edit_icon_adjustment";
            }
            TuEditActionType.TypeFilter -> {
                nameId = "lsq_edit_entry_filter";
                iconName = "lsq_style_default_edit_icon_filter";
            }
            TuEditActionType.TypeCuter -> {
                nameId = "lsq_edit_entry_cuter";
                iconName = "lsq_style_default_edit_icon_edit";
            }
            TuEditActionType.TypeSticker -> {
                nameId = "lsq_edit_entry_sticker";
                iconName = "lsq_style_default_edit_icon_sticker";
            }
            TuEditActionType.TypeText -> {
                nameId = "lsq_edit_text_title";
                iconName = "lsq_style_default_edit_icon_text";
            }
            TuEditActionType.TypeSkin -> {
                nameId = "lsq_edit_skin_title";
                iconName = "lsq_style_default_edit_icon_skin";
            }
            TuEditActionType.TypePaint -> {
                nameId = "lsq_edit_entry_paint";
                iconName = "lsq_style_default_edit_icon_graffiti";
            }
            TuEditActionType.TypeSharpness -> {
                nameId = "lsq_filter_set_sharpness";
                iconName = "lsq_style_default_edit_icon_sharpness";
            }
            TuEditActionType.TypeVignette -> {
                nameId = "lsq_filter_set_vignette";
                iconName = "lsq_style_default_edit_icon_vignette";
            }
            TuEditActionType.TypeAperture -> {
                nameId = "lsq_filter_set_aperture";
                iconName = "lsq_style_default_edit_icon_depthfield";
            }
            TuEditActionType.TypeHolyLight -> {
                nameId = "lsq_edit_holy_light";
                iconName = "lsq_style_default_edit_holy_light";
            }
            TuEditActionType.TypeHDR -> {
                nameId = "lsq_edit_entry_hdr";
                iconName = "lsq_style_default_edit_icon_hdr";
            }
            TuEditActionType.TypeSmudge -> {

                nameId = "lsq_edit_entry_smudge";
                iconName = "lsq_style_default_edit_icon_smudge";
            }
            TuEditActionType.TypeWipeFilter -> {

                nameId = "lsq_edit_entry_smudge_filter";
                iconName = "lsq_style_default_edit_icon_wipe_filter";

            }

            else -> return null;
        }
        val displaySize = TuSdkContext.getDisplaySize();
        // Width uses the module count when it is five or less, else 4.6: 1080 px with 4 modules
        // gives 270 px, and with 7 gives floor(234.78) = 234 px.
        val count = modules.size.toFloat()
        val buttonWidth =
            Math.floor((displaySize.width / if (count <= 5) count else 4.6f).toDouble())
       val  actionButton = TuSdkTextButton(activity);
        val layoutParams = LinearLayout.LayoutParams(buttonWidth.toInt(), LinearLayout.LayoutParams.MATCH_PARENT)
        layoutParams.setMargins(0, 0, 0, 0)
        actionButton.setLayoutParams(layoutParams)
        actionButton.setGravity(Gravity.CENTER)
        actionButton.setPadding(0, TuSdkContext.dip2px(18f), 0, TuSdkContext.dip2px(10f))
        actionButton.setTextColor(Color.WHITE)
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        actionButton.setText(TuSdkContext.getString(nameId))
      var  img = TuSdkContext.getDrawable(iconName);
       actionButton.setCompoundDrawables(
            null, img, null, null
        )
        // Replaces the white text color set above with the opaque ARGB value 0xFF333333, the same
        // value used for the icon tint.
        actionButton.setTextColor(0xFF333333.toInt());

        // getOrNull(1) reads the top drawable slot and, with the safe call, skips tinting when the
        // icon lookup returned null.
        actionButton.getCompoundDrawables().getOrNull(1)?.setTint(0xFF333333.toInt());

        return actionButton;
    }
}
