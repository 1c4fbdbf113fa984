// Stand-in for the vendor photo SDK (camera, album, editors and a GL renderer), which is not served.
package org.lasque.tusdkpulse.modules.view.widget.smudge;

public final class BrushSize {
    private BrushSize() {
    }

    public enum SizeType {
        MediumBrush(16);

        /** The stroke width in dp. */
        public final int dip;

        SizeType(int dip) {
            this.dip = dip;
        }
    }
}
