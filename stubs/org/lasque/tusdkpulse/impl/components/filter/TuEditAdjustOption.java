// Stand-in for the vendor photo SDK (camera, album, editors and a GL renderer), which is not served.
package org.lasque.tusdkpulse.impl.components.filter;

import org.lasque.tusdkpulse.impl.activity.TuFragmentOption;

public class TuEditAdjustOption extends TuFragmentOption<TuEditAdjustFragment> {
    public TuEditAdjustOption() {
        super(TuEditAdjustFragment.class);
    }
}
