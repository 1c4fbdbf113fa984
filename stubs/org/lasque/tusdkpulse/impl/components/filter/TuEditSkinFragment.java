// Stand-in for the vendor photo SDK (camera, album, editors and a GL renderer), which is not served.
package org.lasque.tusdkpulse.impl.components.filter;

import android.view.View;

public class TuEditSkinFragment extends TuEditAdjustFragment {
    @Override
    protected String[] actionNames() {
        return new String[]{"smoothing", "whitening"};
    }

    /** The view the picture is shown in. */
    public View getSurfaceView() {
        return imageView;
    }
}
