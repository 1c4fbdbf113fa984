// Stand-in for the vendor photo SDK (camera, album, editors and a GL renderer), which is not served.
// Options create the fragment class the app sets, with the layout it sets.
package org.lasque.tusdkpulse.impl.activity;

public class TuFragmentOption<T extends TuFragment> {
    private final Class<? extends T> defaultClazz;
    private Class<? extends T> componentClazz;
    private int rootViewLayoutId;
    protected boolean saveToAlbum;

    public TuFragmentOption(Class<? extends T> defaultClazz) {
        this.defaultClazz = defaultClazz;
    }

    public Class<? extends T> getComponentClazz() {
        return componentClazz != null ? componentClazz : defaultClazz;
    }

    public void setComponentClazz(Class<? extends T> componentClazz) {
        this.componentClazz = componentClazz;
    }

    public int getRootViewLayoutId() {
        return rootViewLayoutId;
    }

    public void setRootViewLayoutId(int rootViewLayoutId) {
        this.rootViewLayoutId = rootViewLayoutId;
    }

    public void setSaveToAlbum(boolean saveToAlbum) {
        this.saveToAlbum = saveToAlbum;
    }

    /**
     * This option and the four below it are ignored in this stub, unlike the SDK, whose components
     * read them.
     */
    public void setAutoRemoveTemp(boolean autoRemoveTemp) {
    }

    public void setShowResultPreview(boolean showResultPreview) {
    }

    public void setDisplayFiltersSubtitles(boolean displayFiltersSubtitles) {
    }

    public void setEnableOnlineFilter(boolean enableOnlineFilter) {
    }

    public void setEnableFiltersHistory(boolean enableFiltersHistory) {
    }

    public T fragment() {
        try {
            T fragment = getComponentClazz().getDeclaredConstructor().newInstance();
            fragment.setRootViewLayoutId(rootViewLayoutId);
            if (fragment instanceof TuFilterResultFragment) ((TuFilterResultFragment) fragment).setSaveToAlbum(saveToAlbum);
            return fragment;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + getComponentClazz(), e);
        }
    }
}
