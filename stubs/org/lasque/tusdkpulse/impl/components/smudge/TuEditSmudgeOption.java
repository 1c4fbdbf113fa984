// Stand-in for the vendor photo SDK (camera, album, editors and a GL renderer), which is not served.
package org.lasque.tusdkpulse.impl.components.smudge;

import org.lasque.tusdkpulse.impl.activity.TuFragmentOption;
import org.lasque.tusdkpulse.modules.view.widget.smudge.BrushSize;

public class TuEditSmudgeOption extends TuFragmentOption<TuEditSmudgeFragment> {
    private BrushSize.SizeType brushSize = BrushSize.SizeType.MediumBrush;

    public TuEditSmudgeOption() {
        super(TuEditSmudgeFragment.class);
    }

    public void setDefaultBrushSize(BrushSize.SizeType brushSize) {
        this.brushSize = brushSize;
    }

    @Override
    public TuEditSmudgeFragment fragment() {
        TuEditSmudgeFragment fragment = super.fragment();
        fragment.brushSize = brushSize;
        return fragment;
    }
}
