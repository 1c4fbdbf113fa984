// Stand-in for the vendor photo SDK (camera, album, editors and a GL renderer), which is not served.
// Filters are colour matrices.
package org.lasque.tusdkpulse.impl.components.filter;

import android.graphics.ColorMatrix;
import android.view.ViewGroup;
import android.widget.Button;

import org.lasque.tusdkpulse.core.TuSdkResult;
import org.lasque.tusdkpulse.impl.activity.TuFilterResultFragment;
import org.lasque.tusdkpulse.impl.activity.TuFragment;

public class TuEditFilterFragment extends TuFilterResultFragment {
    public interface TuEditFilterFragmentDelegate {
        void onComponentError(TuFragment fragment, TuSdkResult result, Error error);

        void onTuEditFilterFragmentEdited(TuEditFilterFragment fragment, TuSdkResult result);

        boolean onTuEditFilterFragmentEditedAsync(TuEditFilterFragment fragment, TuSdkResult result);
    }

    private TuEditFilterFragmentDelegate delegate;

    public void setDelegate(TuEditFilterFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    protected void initViews(ViewGroup root) {
        super.initViews(root);
        String[] names = {"黑白", "暖色", "冷色"};
        float[][] scales = {null, {1.15f, 1f, 0.85f}, {0.85f, 1f, 1.15f}};
        for (int i = 0; i < names.length; i++) {
            Button button = new Button(requireContext());
            button.setText(names[i]);
            float[] scale = scales[i];
            button.setOnClickListener(v -> {
                ColorMatrix matrix = new ColorMatrix();
                if (scale == null) matrix.setSaturation(0);
                else matrix.setScale(scale[0], scale[1], scale[2], 1);
                applyColorMatrix(matrix);
            });
            getActionsWrap().addView(button);
        }
    }

    @Override
    protected void notifyError(TuSdkResult result, Error error) {
        if (delegate != null) delegate.onComponentError(this, result, error);
    }

    @Override
    protected boolean notifyEditedAsync(TuSdkResult result) {
        return delegate != null ? delegate.onTuEditFilterFragmentEditedAsync(this, result) : super.notifyEditedAsync(result);
    }

    @Override
    protected void notifyEdited(TuSdkResult result) {
        if (delegate != null) delegate.onTuEditFilterFragmentEdited(this, result);
        else super.notifyEdited(result);
    }
}
