// Stand-in for the vendor photo SDK (camera, album, editors and a GL renderer), which is not served.
// Each tool button steps its adjustment once more.
package org.lasque.tusdkpulse.impl.components.filter;

import android.graphics.ColorMatrix;
import android.view.View;
import android.view.ViewGroup;

import org.lasque.tusdkpulse.core.TuSdkContext;
import org.lasque.tusdkpulse.core.view.widget.button.TuSdkTextButton;
import org.lasque.tusdkpulse.impl.activity.TuFilterResultFragment;

public class TuEditAdjustFragment extends TuFilterResultFragment {
    protected View.OnClickListener mButtonClickListener = v -> adjust(actionNames()[(int) v.getTag()]);

    protected String[] actionNames() {
        return new String[]{"brightness", "contrast", "saturation", "exposure"};
    }

    @Override
    protected void initViews(ViewGroup root) {
        super.initViews(root);
        String[] names = actionNames();
        for (int i = 0; i < names.length; i++) buildActionButton(names[i], i);
    }

    /** Builds the tool's button and puts it in the actions row. */
    protected View buildActionButton(String name, int index) {
        TuSdkTextButton button = new TuSdkTextButton(requireContext());
        button.setText(TuSdkContext.getString("lsq_filter_set_" + name));
        button.setTag(index);
        button.setOnClickListener(mButtonClickListener);
        getActionsWrap().addView(button);
        return button;
    }

    protected void adjust(String name) {
        ColorMatrix matrix = new ColorMatrix();
        switch (name) {
            case "contrast":
                matrix.set(new float[]{1.2f, 0, 0, 0, -25, 0, 1.2f, 0, 0, -25, 0, 0, 1.2f, 0, -25, 0, 0, 0, 1, 0});
                break;
            case "saturation":
                matrix.setSaturation(1.3f);
                break;
            case "exposure":
                matrix.setScale(1.15f, 1.15f, 1.15f, 1);
                break;
            case "smoothing":
                matrix.setSaturation(0.85f);
                break;
            default:
                matrix.set(new float[]{1, 0, 0, 0, 20, 0, 1, 0, 0, 20, 0, 0, 1, 0, 20, 0, 0, 0, 1, 0});
        }
        applyColorMatrix(matrix);
    }
}
