// Stand-in for the vendor photo SDK (camera, album, editors and a GL renderer), which is not served.
// The row of category buttons over the sticker pages.
package org.lasque.tusdkpulse.impl.components.widget.sticker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.lasque.tusdkpulse.modules.view.widget.sticker.StickerCategory;

import java.util.List;
import java.util.function.IntConsumer;

public class StickerBarView extends LinearLayout {
    private final LinearLayout paramsView;
    private IntConsumer onSelected;
    protected View.OnClickListener mButtonClickListener = v -> {
        for (int i = 0; i < getParamsView().getChildCount(); i++) getParamsView().getChildAt(i).setSelected(getParamsView().getChildAt(i) == v);
        if (onSelected != null) onSelected.accept((int) v.getTag());
    };

    public StickerBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paramsView = new LinearLayout(context);
        addView(paramsView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public ViewGroup getParamsView() {
        return paramsView;
    }

    public void setCategories(List<StickerCategory> categories, IntConsumer onSelected) {
        this.onSelected = onSelected;
        paramsView.removeAllViews();
        for (int i = 0; i < categories.size(); i++) {
            buildCateButton(categories.get(i), i, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    /** Builds a category's button and puts it in the params view. */
    protected View buildCateButton(StickerCategory category, int index, LinearLayout.LayoutParams params) {
        TextView button = new TextView(getContext());
        button.setText(category.name);
        button.setTag(index);
        button.setOnClickListener(mButtonClickListener);
        paramsView.addView(button, params);
        return button;
    }
}
