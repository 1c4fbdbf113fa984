// Stand-in for the vendor photo SDK (camera, album, editors and a GL renderer), which is not served.
package org.lasque.tusdkpulse.impl.components.paintdraw;

import android.graphics.Color;

import org.lasque.tusdkpulse.core.TuSdkContext;
import org.lasque.tusdkpulse.impl.activity.TuFragmentOption;
import org.lasque.tusdkpulse.modules.view.widget.smudge.BrushSize;

import java.util.List;

public class TuEditPaintOption extends TuFragmentOption<TuEditPaintFragment> {
    private float brushScale = 1;
    private BrushSize.SizeType brushSize = BrushSize.SizeType.MediumBrush;
    private List<String> brushGroup;

    public TuEditPaintOption() {
        super(TuEditPaintFragment.class);
    }

    public void setBrushScale(float brushScale) {
        this.brushScale = brushScale;
    }

    public void setDefaultBrushSize(BrushSize.SizeType brushSize) {
        this.brushSize = brushSize;
    }

    public void setBrushGroup(List<String> brushGroup) {
        this.brushGroup = brushGroup;
    }

    public void setMinDistance(float minDistance) {
    }

    public void setSaveLastBrush(boolean saveLastBrush) {
    }

    @Override
    public TuEditPaintFragment fragment() {
        TuEditPaintFragment fragment = super.fragment();
        if (brushGroup != null && !brushGroup.isEmpty()) fragment.color = Color.parseColor(brushGroup.get(0));
        fragment.width = TuSdkContext.dip2px(brushSize.dip) * brushScale;
        return fragment;
    }
}
