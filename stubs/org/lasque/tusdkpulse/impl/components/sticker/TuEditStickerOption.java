// Stand-in for the vendor photo SDK (camera, album, editors and a GL renderer), which is not served.
package org.lasque.tusdkpulse.impl.components.sticker;

import org.lasque.tusdkpulse.impl.activity.TuFragmentOption;

public class TuEditStickerOption extends TuFragmentOption<TuEditStickerFragment> {
    private int gridHeight;
    private int gridPadding;

    public TuEditStickerOption() {
        super(TuEditStickerFragment.class);
    }

    public void setGridHeight(int gridHeight) {
        this.gridHeight = gridHeight;
    }

    public void setGridPadding(int gridPadding) {
        this.gridPadding = gridPadding;
    }

    @Override
    public TuEditStickerFragment fragment() {
        TuEditStickerFragment fragment = super.fragment();
        fragment.gridHeight = gridHeight;
        fragment.gridPadding = gridPadding;
        return fragment;
    }
}
