// Stand-in for the vendor photo SDK (camera, album, editors and a GL renderer), which is not served.
// The finger smudges: a soft, half-clear white stroke.
package org.lasque.tusdkpulse.impl.components.smudge;

import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Paint;

import org.lasque.tusdkpulse.core.TuSdkContext;
import org.lasque.tusdkpulse.core.TuSdkResult;
import org.lasque.tusdkpulse.impl.activity.TuFilterResultFragment;
import org.lasque.tusdkpulse.impl.activity.TuFragment;
import org.lasque.tusdkpulse.modules.view.widget.smudge.BrushSize;

public class TuEditSmudgeFragment extends TuFilterResultFragment {
    public interface TuEditSmudgeFragmentDelegate {
        void onComponentError(TuFragment fragment, TuSdkResult result, Error error);

        void onTuEditSmudgeFragmentEdited(TuEditSmudgeFragment fragment, TuSdkResult result);

        boolean onTuEditSmudgeFragmentEditedAsync(TuEditSmudgeFragment fragment, TuSdkResult result);
    }

    private TuEditSmudgeFragmentDelegate delegate;
    BrushSize.SizeType brushSize = BrushSize.SizeType.MediumBrush;

    public void setDelegate(TuEditSmudgeFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    protected Paint strokePaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.argb(96, 255, 255, 255));
        float width = TuSdkContext.dip2px(brushSize.dip);
        paint.setStrokeWidth(width);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setMaskFilter(new BlurMaskFilter(width / 2, BlurMaskFilter.Blur.NORMAL));
        return paint;
    }

    @Override
    protected void notifyError(TuSdkResult result, Error error) {
        if (delegate != null) delegate.onComponentError(this, result, error);
    }

    @Override
    protected boolean notifyEditedAsync(TuSdkResult result) {
        return delegate != null && delegate.onTuEditSmudgeFragmentEditedAsync(this, result);
    }

    @Override
    protected void notifyEdited(TuSdkResult result) {
        if (delegate != null) delegate.onTuEditSmudgeFragmentEdited(this, result);
    }
}
