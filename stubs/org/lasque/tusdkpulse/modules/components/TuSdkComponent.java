// Stand-in for the vendor photo SDK (camera, album, editors and a GL renderer), which is not served.
package org.lasque.tusdkpulse.modules.components;

import org.lasque.tusdkpulse.core.TuSdkResult;
import org.lasque.tusdkpulse.impl.activity.TuFragment;

public abstract class TuSdkComponent {
    public interface LorviNiaComponentDelegate {
        void onComponentFinished(TuSdkResult result, Error error, TuFragment fragment);
    }

    public abstract void showComponent();
}
