// Stand-in for the vendor photo SDK (camera, album, editors and a GL renderer), which is not served.
// The finger paints in the first colour of the brush group.
package org.lasque.tusdkpulse.impl.components.paintdraw;

import android.graphics.Color;
import android.graphics.Paint;

import org.lasque.tusdkpulse.core.TuSdkContext;
import org.lasque.tusdkpulse.core.TuSdkResult;
import org.lasque.tusdkpulse.impl.activity.TuFilterResultFragment;
import org.lasque.tusdkpulse.impl.activity.TuFragment;
import org.lasque.tusdkpulse.modules.view.widget.smudge.BrushSize;

public class TuEditPaintFragment extends TuFilterResultFragment {
    public interface TuEditPaintFragmentDelegate {
        void onComponentError(TuFragment fragment, TuSdkResult result, Error error);

        void onTuEditPaintFragmentEdited(TuEditPaintFragment fragment, TuSdkResult result);

        boolean onTuEditPaintFragmentEditedAsync(TuEditPaintFragment fragment, TuSdkResult result);
    }

    private TuEditPaintFragmentDelegate delegate;
    int color = Color.RED;
    float width = TuSdkContext.dip2px(BrushSize.SizeType.MediumBrush.dip);

    public void setDelegate(TuEditPaintFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    protected Paint strokePaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStrokeWidth(width);
        paint.setStrokeCap(Paint.Cap.ROUND);
        return paint;
    }

    @Override
    protected void notifyError(TuSdkResult result, Error error) {
        if (delegate != null) delegate.onComponentError(this, result, error);
    }

    @Override
    protected boolean notifyEditedAsync(TuSdkResult result) {
        return delegate != null && delegate.onTuEditPaintFragmentEditedAsync(this, result);
    }

    @Override
    protected void notifyEdited(TuSdkResult result) {
        if (delegate != null) delegate.onTuEditPaintFragmentEdited(this, result);
    }
}
