// Stand-in for the vendor photo SDK (camera, album, editors and a GL renderer), which is not served.
// Adds a line of text in the chosen colour; the colour button shows the colour row.
package org.lasque.tusdkpulse.impl.components.sticker;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import org.lasque.tusdkpulse.core.TuSdkResult;
import org.lasque.tusdkpulse.core.view.widget.button.TuSdkTextButton;
import org.lasque.tusdkpulse.impl.activity.TuFilterResultFragment;

public class TuEditTextFragment extends TuFilterResultFragment {
    private static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, Color.BLUE};
    private static final String[] COLOR_NAMES = {"白", "黑", "红", "蓝"};
    private LinearLayout featureBar;
    private LinearLayout colorWrapLayout;
    private LinearLayout colorParamWrapLayout;
    private int color = Color.WHITE;
    /** A colour is picked: the colour row closes and the tool and done bars come back. */
    protected View.OnClickListener mButtonClickListener = v -> {
        selectedIndex((TuSdkTextButton) v);
        showViewIn(colorWrapLayout, false);
        showViewIn(featureBar, true);
        showViewIn(getBottomBar(), true);
    };

    @Override
    protected void initViews(ViewGroup root) {
        super.initViews(root);
        featureBar = new LinearLayout(requireContext());
        Button colorButton = new Button(requireContext());
        colorButton.setText("颜色");
        colorButton.setOnClickListener(v -> handleColorButton());
        featureBar.addView(colorButton);
        colorWrapLayout = new LinearLayout(requireContext());
        colorWrapLayout.setVisibility(View.GONE);
        colorParamWrapLayout = new LinearLayout(requireContext());
        for (int i = 0; i < COLORS.length; i++) {
            TuSdkTextButton button = new TuSdkTextButton(requireContext());
            button.setText(COLOR_NAMES[i]);
            button.setPadding(24, 16, 24, 16);
            colorParamWrapLayout.addView(button);
        }
        colorWrapLayout.addView(colorParamWrapLayout);
        getActionsWrap().addView(featureBar);
        getActionsWrap().addView(colorWrapLayout);
    }

    protected void handleColorButton() {
        for (int i = 0; i < colorParamWrapLayout.getChildCount(); i++) {
            TuSdkTextButton button = (TuSdkTextButton) colorParamWrapLayout.getChildAt(i);
            button.index = i;
            button.setOnClickListener(mButtonClickListener);
        }
        showViewIn(featureBar, false);
        showViewIn(colorWrapLayout, true);
    }

    public ViewGroup getColorParamWrapLayout() {
        return colorParamWrapLayout;
    }

    public View getFeatureBar() {
        return featureBar;
    }

    public View getColorWrapLayout() {
        return colorWrapLayout;
    }

    public void selectedIndex(TuSdkTextButton button) {
        for (int i = 0; i < colorParamWrapLayout.getChildCount(); i++) colorParamWrapLayout.getChildAt(i).setSelected(colorParamWrapLayout.getChildAt(i) == button);
        color = COLORS[button.index];
    }

    @Override
    protected void handleCompleteButton() {
        if (working != null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(color);
            paint.setTextSize(working.getHeight() / 10f);
            paint.setTextAlign(Paint.Align.CENTER);
            new Canvas(working).drawText("文字", working.getWidth() / 2f, working.getHeight() / 2f, paint);
        }
        TuSdkResult result = new TuSdkResult();
        result.image = working;
        asyncProcessingIfNeedSave(result);
    }
}
