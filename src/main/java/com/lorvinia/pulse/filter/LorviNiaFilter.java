/*
 * Loading this class runs the static block, which loads the filter library and then the pulse
 * library. register is empty, so calling it only forces that loading.
 */
package com.lorvinia.pulse.filter;

import org.lasque.tusdkpulse.core.utils.NativeLibraryHelper;

public class LorviNiaFilter {
    // LorviNiaPulse Filter版本
    public static final String BUILD_VERSION = "1.0.2-202105141726";
    public static final String SDK_VERSION = "1.0.0";


    static {
        NativeLibraryHelper.shared().loadLibrary(NativeLibraryHelper.NativeLibType.LIB_FILTER);
        NativeLibraryHelper.shared().loadLibrary(NativeLibraryHelper.NativeLibType.LIB_PULSE);
    }

    public static void register() {
    }

}
