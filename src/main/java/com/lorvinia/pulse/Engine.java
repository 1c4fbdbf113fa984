/*
 * Single process-wide access point to the native engine, created lazily through the holder class.
 * init hands native code a Config carrying the main EGL context and is the only call that does not
 * pass nativeHandle. The other calls send the handle back so native code can act on its own state.
 */
package com.lorvinia.pulse;

import android.opengl.EGLContext;

import com.lorvinia.pulse.utils.gl.GLContext;

public class Engine {

    /**
     * Java code only reads this field and never assigns it, so it stays 0 unless native code
     * stores a value.
     */
    private long nativeHandle;

    private Engine() {
    }

    private static class EngineLoader {
        private static final Engine INSTANCE = new Engine();
    }

    public static Engine getInstance() {
        return EngineLoader.INSTANCE;
    }

    public boolean checkEGL() {
        return nativeCheckEGL(nativeHandle);
    }

    public GLContext getMainGLContext() {
        return nativeGetGLContext(nativeHandle);
    }

    public boolean init(Config config) {
        return nativeInit(config);
    }

    public void release() {
        nativeRelease(nativeHandle);
    }

    /**
     * Engine Config
     */
    public static class Config {
        // 主context
        public EGLContext eglContext;
    }

    private native boolean nativeCheckEGL(long handle);

    private native GLContext nativeGetGLContext(long handle);

    private native boolean nativeInit(Config config);

    private native void nativeRelease(long handle);
}
