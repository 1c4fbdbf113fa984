/*
 * Skin editor that disables its surface view once the view exists and builds fixed-width option
 * buttons with a black label and icon, using keys derived from the option name.
 */
package com.brivania.coolimage.lorvinia.fragments

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import java.util.Locale

import org.lasque.tusdkpulse.core.TuSdkContext
import org.lasque.tusdkpulse.core.view.widget.button.TuSdkTextButton
import org.lasque.tusdkpulse.impl.components.filter.TuEditSkinFragment

class SkinFragment : TuEditSkinFragment() {

    override open fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Requires the surface view to exist at this point; the !! throws if it is null.
        getSurfaceView()!!.setEnabled(false);
    }

    override open fun buildActionButton(name: String?, index: Int): View? {
        if(name == null)
            return null
        var nameId = String.format("lsq_filter_set_%s", name);
        var iconName = String.format("lsq_style_default_edit_icon_%s", name)


        // Only the icon key is lowercased, using the default locale; name Foo gives label key
        // lsq_filter_set_Foo but icon key lsq_style_default_edit_icon_foo.
        var iconKey = iconName.lowercase(Locale.getDefault())

        val buttonWidth =
            Math.floor((TuSdkContext.getDisplaySize().width / 4.5)).toInt()
        // 构造Button
        val actionButton: TuSdkTextButton = TuSdkTextButton(activity);
        val layoutParams = LinearLayout.LayoutParams(
            buttonWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, 0, 0, 0);
        actionButton.setLayoutParams(layoutParams);
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setPadding(0, TuSdkContext.dip2px(18f), 0, TuSdkContext.dip2px(10f));
        actionButton.setTextColor(Color.BLACK);
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
        actionButton.setText(TuSdkContext.getString(nameId));
        val img: Drawable? = TuSdkContext.getDrawable(iconKey);

        actionButton.setCompoundDrawables(
            null, img, null, null
        );

        actionButton.getCompoundDrawables()[1]?.setTint(Color.BLACK);

        // Tags the button with its option index; all buttons share the inherited click listener.
        actionButton.setTag(index);
        actionButton.setOnClickListener(mButtonClickListener);

        // The button is added to the container only when it exists, and is returned in either
        // case.
        if (getActionsWrap() != null)
            getActionsWrap()!!.addView(actionButton)
        return actionButton
    }
}
