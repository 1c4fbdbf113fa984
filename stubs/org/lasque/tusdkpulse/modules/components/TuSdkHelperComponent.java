// Stand-in for the vendor photo SDK (camera, album, editors and a GL renderer), which is not served.
package org.lasque.tusdkpulse.modules.components;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import org.lasque.tusdkpulse.impl.activity.TuFragmentActivity;

public class TuSdkHelperComponent {
    private final Activity activity;

    public TuSdkHelperComponent(Activity activity) {
        this.activity = activity;
    }

    public Activity activity() {
        return activity;
    }

    /** Shows the fragment in an activity of its own, over the current one. */
    public void presentModalNavigationActivity(Fragment fragment, boolean animated) {
        TuFragmentActivity.start(activity, fragment);
    }
}
