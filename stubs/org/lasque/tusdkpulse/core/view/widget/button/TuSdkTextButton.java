// Stand-in for the vendor photo SDK (camera, album, editors and a GL renderer), which is not served.
package org.lasque.tusdkpulse.core.view.widget.button;

import android.content.Context;
import android.widget.TextView;

public class TuSdkTextButton extends TextView {
    public int index;

    public TuSdkTextButton(Context context) {
        super(context);
    }
}
