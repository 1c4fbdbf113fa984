// Stand-in for the vendor photo SDK (camera, album, editors and a GL renderer), which is not served.
package org.lasque.tusdkpulse.impl.components.filter;

import org.lasque.tusdkpulse.impl.activity.TuFragmentOption;
import org.lasque.tusdkpulse.modules.view.widget.smudge.BrushSize;

public class TuEditWipeAndFilterOption extends TuFragmentOption<TuEditWipeAndFilterFragment> {
    private BrushSize.SizeType brushSize = BrushSize.SizeType.MediumBrush;

    public TuEditWipeAndFilterOption() {
        super(TuEditWipeAndFilterFragment.class);
    }

    public void setDefaultBrushSize(BrushSize.SizeType brushSize) {
        this.brushSize = brushSize;
    }

    public void setBrushStrength(float brushStrength) {
    }

    @Override
    public TuEditWipeAndFilterFragment fragment() {
        TuEditWipeAndFilterFragment fragment = super.fragment();
        fragment.brushSize = brushSize;
        return fragment;
    }
}
