// Stand-in for the vendor photo SDK (camera, album, editors and a GL renderer), which is not served.
// There is no native code: loading a library does nothing.
package org.lasque.tusdkpulse.core.utils;

public final class NativeLibraryHelper {
    private static final NativeLibraryHelper SHARED = new NativeLibraryHelper();

    public enum NativeLibType {
        LIB_FILTER, LIB_PULSE
    }

    public static NativeLibraryHelper shared() {
        return SHARED;
    }

    /**
     * Always answers true and loads nothing in this stub, unlike the SDK, which loads its native
     * library.
     */
    public boolean loadLibrary(NativeLibType type) {
        return true;
    }
}
