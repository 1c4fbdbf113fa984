// Stand-in for the renderer of the vendor's native filter engine, which is not served: no GL, no native code.
package com.lorvinia.pulse.utils.gl;

import android.graphics.SurfaceTexture;

public class GLContext {
    private final String name;

    public GLContext(String name) {
        this.name = name;
    }

    public boolean createForDisplay(GLContext shared, SurfaceTexture surfaceTexture) {
        return true;
    }

    public void makeCurrent() {
    }

    public void swapBuffers() {
    }

    public void destroy() {
    }

    @Override
    public String toString() {
        return "GLContext(" + name + ")";
    }
}
