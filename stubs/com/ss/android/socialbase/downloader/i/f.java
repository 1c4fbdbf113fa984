// Stand-in for the ad SDK's downloader, an ad service that is not served.
package com.ss.android.socialbase.downloader.i;

import java.io.Closeable;
import java.io.IOException;

public final class f {
    private f() {
    }

    /** Closes each stream, ignoring failures. */
    public static void a(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable == null) continue;
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
