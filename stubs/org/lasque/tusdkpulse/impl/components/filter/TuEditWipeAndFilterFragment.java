// Stand-in for the vendor photo SDK (camera, album, editors and a GL renderer), which is not served.
// The finger wipes the edits away, bringing back the original picture; undo restores all of it.
package org.lasque.tusdkpulse.impl.components.filter;

import android.graphics.BitmapShader;
import android.graphics.ColorMatrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.lasque.tusdkpulse.core.TuSdkContext;
import org.lasque.tusdkpulse.core.TuSdkResult;
import org.lasque.tusdkpulse.impl.activity.TuFilterResultFragment;
import org.lasque.tusdkpulse.impl.activity.TuFragment;
import org.lasque.tusdkpulse.modules.view.widget.smudge.BrushSize;

public class TuEditWipeAndFilterFragment extends TuFilterResultFragment {
    public interface TuEditWipeAndFilterFragmentDelegate {
        void onComponentError(TuFragment fragment, TuSdkResult result, Error error);

        void onTuEditWipeAndFilterFragmentEdited(TuEditWipeAndFilterFragment fragment, TuSdkResult result);

        boolean onTuEditWipeAndFilterFragmentEditedAsync(TuEditWipeAndFilterFragment fragment, TuSdkResult result);
    }

    private TuEditWipeAndFilterFragmentDelegate delegate;
    private Button undoButton;
    BrushSize.SizeType brushSize = BrushSize.SizeType.MediumBrush;

    public void setDelegate(TuEditWipeAndFilterFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    public Button getUndoButton() {
        return undoButton;
    }

    @Override
    protected void initViews(ViewGroup root) {
        super.initViews(root);
        Button filter = new Button(requireContext());
        filter.setText("黑白");
        filter.setOnClickListener(v -> {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            applyColorMatrix(matrix);
        });
        undoButton = new Button(requireContext());
        undoButton.setText("撤销");
        undoButton.setOnClickListener(v -> {
            setImage(getOriginal());
            imageView.setImageBitmap(working);
        });
        getActionsWrap().addView(filter);
        getActionsWrap().addView(undoButton);
    }

    @Override
    protected Paint strokePaint() {
        if (getOriginal() == null) return null;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(getOriginal(), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setStrokeWidth(TuSdkContext.dip2px(brushSize.dip));
        paint.setStrokeCap(Paint.Cap.ROUND);
        return paint;
    }

    @Override
    protected void notifyError(TuSdkResult result, Error error) {
        if (delegate != null) delegate.onComponentError(this, result, error);
    }

    @Override
    protected boolean notifyEditedAsync(TuSdkResult result) {
        return delegate != null && delegate.onTuEditWipeAndFilterFragmentEditedAsync(this, result);
    }

    @Override
    protected void notifyEdited(TuSdkResult result) {
        if (delegate != null) delegate.onTuEditWipeAndFilterFragmentEdited(this, result);
    }
}
