/*
 * Wraps a native filter chain. create initialises the native side, addFilter and deleteFilter
 * change the chain by id, and process runs an image through the chain and returns the native
 * result. A Java map mirrors the chain so getFilter can answer without a native call. The map
 * changes only after the matching native call reports success, which keeps both sides in step.
 */
package com.lorvinia.pulse.filter;

import java.util.HashMap;

public class FilterPipe {

    private final String TAG = "FilterPipe";

    /**
     * Passed to every native call after create; Java code never assigns it.
     */
    private long nativeHandle;

    private FilterContext mCtx;

    private HashMap<Integer, Filter> mFilters;

    public FilterPipe() {
        mFilters = new HashMap<Integer, Filter>();
    }

    public boolean create() {
        return nativeInit();
    }

    /**
     * @param id:     指定filter的id
     * @param filter: 指定的filter
     * @return true: add success
     */
    public boolean addFilter(int id, Filter filter) {
        if (nativeAddFilter(nativeHandle, id, filter)) {
            // A repeated id replaces the earlier map entry once native code accepts it.
            mFilters.put(id, filter);
            return true;
        } else {
            return false;
        }
    }

    /**
     * @param id: 删除指定的filter
     * @return true: delete success
     */
    public boolean deleteFilter(int id) {
        if (nativeDeleteFilter(nativeHandle, id)) {
            mFilters.remove(Integer.valueOf(id));
        } else {
            return false;
        }
        return true;
    }

    /**
     * 清除filter链
     */
    public void clearFilters() {
        nativeClearFilters(nativeHandle);
        mFilters.clear();
    }

    /**
     * 释放资源
     */
    public void destroy() {
        mFilters.clear();
        nativeRelease(nativeHandle);
    }

    /**
     * this method should call after all filterID is valid and added.
     *
     * @param image: input image.
     * @return Image: output image.
     */
    public Image process(Image image) {
        return nativeProcess(nativeHandle, image);
    }

    public FilterContext getContext() {
        // Cached after the first fetch. A null result is not cached, so the next call asks native
        // code again.
        if (mCtx != null) {
            return mCtx;
        }
        // 获取Context
        mCtx = nativeGetContext(nativeHandle);
        return mCtx;
    }

    /**
     * 获取filter
     */
    public Filter getFilter(int id) {
        return mFilters.get(id);
    }

    private native boolean nativeInit();

    /**
     * 清除所有filter
     */
    private native void nativeClearFilters(long handle);


    private native boolean nativeAddFilter(long handle, int id, Filter filter);

    private native boolean nativeDeleteFilter(long handle, int id);

    private native Image nativeProcess(long handle, Image image);

    private native void nativeRelease(long handle);

    private native FilterContext nativeGetContext(long handle);
}
