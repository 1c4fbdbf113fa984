/*
 * Shows images produced by native code in a TextureView, drawing on a dedicated GL thread. init
 * prepares native state and listens for surface callbacks. When the surface appears, a
 * RendererThread builds a GL context shared with the one given to init, and it draws each time
 * updateImage passes an image to native code and signals it. Surface destruction or release stops
 * that thread, which tears down native display state, its context and the SurfaceTexture before
 * exiting.
 */
package com.lorvinia.pulse.filter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;

import com.lorvinia.pulse.utils.gl.GLContext;

public class FilterDisplayView extends TextureView implements TextureView.SurfaceTextureListener {
    /**
     * 渲染线程
     */
    private RendererThread mRenderer = null;

    /**
     * GL渲染
     */
    private GLContext mSharedCtx = null;

    /**
     * Read on both the UI side and the renderer thread and passed to every native call; Java code
     * never assigns it.
     */
    private long nativeHandle;

    /**
     * 是否正在运行
     */
    private boolean mRunning = false;

    /**
     * 背景色
     */
    private int mBGColor = 0xFF000000;

    public FilterDisplayView(Context context) {
        super(context);
    }

    public FilterDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterDisplayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    private static class RendererThread extends Thread {
        private static final String TAG = "DisplayView.Renderer";

        private Object mLock = new Object();
        private boolean mDone = false;
        private boolean mImageReady = false;
        private SurfaceTexture mSurfaceTexture;

        private FilterDisplayView mView;
        private GLContext mSharedGLCtx;
        private GLContext mGLCtx;

        // current surface size
        private volatile int mSurfaceWidth;
        /**
         * Written by onSurfaceTextureSizeChanged on the UI thread and read at each draw without
         * the lock. volatile makes the new values visible to the renderer.
         */
        private volatile int mSurfaceHeight;

        public RendererThread(FilterDisplayView view, GLContext sharedGLCtx, SurfaceTexture surfaceTexture, int surfaceWidth, int surfaceHeight) {
            super("PULSE.TextureView GL Renderer");
            mView = view;
            mSurfaceTexture = surfaceTexture;
            mSurfaceWidth = surfaceWidth;
            mSurfaceHeight = surfaceHeight;
            mSharedGLCtx = sharedGLCtx;
        }

        /**
         * Blocks the caller until the renderer exits. Raising done under the lock and notifying
         * wakes the thread even with no image pending. join waits for its cleanup, so the
         * SurfaceTexture is already released when this returns.
         */
        public void halt() {
            synchronized (mLock) {
                mDone = true;
                mLock.notify();
            }
            try {
                join();
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            }
            mView = null;
            mSharedGLCtx = null;
        }

        @Override
        public void run() {
            // The context shares with the one passed to init and targets this SurfaceTexture. It
            // is made current on this thread, because every native GL call below runs here.
            mGLCtx = new GLContext("display2");
            mGLCtx.createForDisplay(mSharedGLCtx, mSurfaceTexture);
            mGLCtx.makeCurrent();

            // 设置OpenGL渲染尺寸
            Log.w(TAG, "Render " + mSurfaceWidth + "x" + mSurfaceHeight + " EGL surface");
            mView.nativePrepareDisplay(mView.nativeHandle, mGLCtx, mSurfaceWidth, mSurfaceHeight);
            while (true) {
                synchronized (mLock) {
                    while (!mDone && !mImageReady) {
                        try {
                            mLock.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    // The flags are rechecked in a loop under the lock, so a signal sent before
                    // wait is not lost. done is tested before drawing, so a pending image is
                    // dropped after halt. Drawing holds the lock, so setImageReady blocks until
                    // the swap, and several signals sent before the renderer takes the lock yield
                    // one frame.
                    if (!mDone) {
                        mView.nativeDisplay(mView.nativeHandle, mGLCtx, mSurfaceWidth, mSurfaceHeight);
                        mGLCtx.swapBuffers();
                        mImageReady = false;
                    } else {
                        // done flag raised
                        Log.w(TAG, "breaking Display");
                        break;
                    }
                }
            }

            // clean up here
            mView.nativeCleanupDisplay(mView.nativeHandle, mGLCtx);
            // Destroyed only after native cleanup, which still needs it current. The
            // SurfaceTexture it renders into is released last.
            mGLCtx.destroy();
            Log.e(TAG, "Releasing SurfaceTexture in renderer thread");

            // release SurfaceTexture
            mSurfaceTexture.release();
            Log.e(TAG, "Renderer thread exiting..");
        }

        public void setImageReady() {
            synchronized (mLock) {
                mImageReady = true;
                mLock.notify();
            }
        }
    }

    /**
     * 获取可交互的区域
     *
     * @param sampleWidth  宽
     * @param sampleHeight 高
     */
    public Rect getInteractionRect(int sampleWidth, int sampleHeight) {
        // Finds where a sampleWidth x sampleHeight image lands when fitted and centred in the view
        // with its aspect ratio kept. Returns null if any of the four sizes is 0.
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // check
        if (viewWidth == 0 || viewHeight == 0 || sampleWidth == 0 || sampleHeight == 0) {
            return null;
        }
        // calculate display rect
        float sampleAspectRatio = (float) sampleWidth / sampleHeight;
        float viewAspectRatio = (float) viewWidth / viewHeight;
        if (sampleAspectRatio > viewAspectRatio) {
            // 采样视频更宽，需要修正上下的剪裁
            double realHeight = viewWidth / sampleAspectRatio;
            return new Rect(0, (int) ((viewHeight - realHeight) / 2), viewWidth, (int) (viewHeight - (viewHeight - realHeight) / 2));
        } else {
            // 采样视频更高，需要修正左右剪裁
            double realWidth = sampleAspectRatio * viewHeight;
            return new Rect((int) ((viewWidth - realWidth) / 2), 0, (int) (viewWidth - (viewWidth - realWidth) / 2), viewHeight);
        }
    }

    /**
     * Throws if called again before release. nativeInit runs before the listener is set, so native
     * state exists before any surface callback can start a renderer.
     */
    public void init(GLContext shareCtx) {
        if (mRunning) {
            throw new IllegalStateException("already init!");
        }
        nativeInit();
        mSharedCtx = shareCtx;
        setSurfaceTextureListener(this);
        mRunning = true;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        Log.e("FilterDisplayView", "onSurfaceTextureAvailable : " + surfaceTexture + ", (" + width + "x" + height + ")");
        mRenderer = new RendererThread(this, mSharedCtx, surfaceTexture, width, height);
        mRenderer.start();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Log.e("FilterDisplayView", "onSurfaceTextureSizeChanged : " + surface + ", (" + width + "x" + height + ")");
        if (mRenderer != null) {
            mRenderer.mSurfaceWidth = width;
            mRenderer.mSurfaceHeight = height;
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Log.e("FilterDisplayView", "onSurfaceTextureDestroyed : " + surface);
        // Blocks this callback until the renderer exits. Returning false tells TextureView not to
        // release the SurfaceTexture itself, since the renderer already did.
        mRenderer.halt();
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    public void release() {
        // the renderer only exists once the surface has become available
        if (mRunning && mRenderer != null) {
            mRenderer.halt();
        }
        // Runs only after halt has joined the renderer, whose cleanup still calls native code with
        // this handle. Clearing mRunning afterwards lets init run again.
        nativeRelease(this.nativeHandle);
        mRunning = false;
    }

    @Override
    public void setBackgroundColor(int color) {
        mBGColor = color;
    }

    public void updateImage(Image image) {
        // The image reaches native code even before a surface exists. A draw is requested only
        // once a renderer is running.
        nativeUpdate(nativeHandle, image, null);
        if (mRenderer != null) {
            mRenderer.setImageReady();
        }
    }

    public void updateImage(Image image, RectF selectRect) {
        nativeUpdate(nativeHandle, image, selectRect);
        if (mRenderer != null) {
            mRenderer.setImageReady();
        }
    }


    /**
     * 初始化
     *
     * @return true表示初始化成功
     */
    private native boolean nativeInit();

    private native boolean nativePrepareDisplay(long handle, GLContext glCtx, int surfaceWidth, int surfaceHeight);

    private native int nativeDisplay(long handle, GLContext glCtx, int surfaceWidth, int surfaceHeight);

    private native void nativeCleanupDisplay(long handle, GLContext glCtx);

    private native void nativeUpdate(long handle, Image image, RectF selectRect);

    private native void nativeRelease(long handle);

}
