// Stand-in for the vendor photo SDK (camera, album, editors and a GL renderer), which is not served.
package org.lasque.tusdkpulse.impl.components.camera;

import org.lasque.tusdkpulse.impl.activity.TuFragmentOption;

public class TuCameraOption extends TuFragmentOption<TuCameraFragment> {
    private boolean enableFilters;
    private boolean showFilterDefault;
    private boolean enableFilterConfig;
    private boolean displayFiltersSubtitles;
    private boolean enableFaceDetection;
    private boolean saveLastFilter;
    private boolean enableFiltersHistory;
    private boolean enableCaptureWithVolumeKeys;
    private boolean enableLongTouchCapture;

    public TuCameraOption() {
        super(TuCameraFragment.class);
    }

    public void setAutoSelectGroupDefaultFilter(boolean autoSelectGroupDefaultFilter) {
    }

    public boolean getEnableFilters() {
        return enableFilters;
    }

    public void setEnableFilters(boolean enableFilters) {
        this.enableFilters = enableFilters;
    }

    public boolean getShowFilterDefault() {
        return showFilterDefault;
    }

    public void setShowFilterDefault(boolean showFilterDefault) {
        this.showFilterDefault = showFilterDefault;
    }

    public boolean getEnableFilterConfig() {
        return enableFilterConfig;
    }

    public void setEnableFilterConfig(boolean enableFilterConfig) {
        this.enableFilterConfig = enableFilterConfig;
    }

    public boolean getDisplayFiltersSubtitles() {
        return displayFiltersSubtitles;
    }

    @Override
    public void setDisplayFiltersSubtitles(boolean displayFiltersSubtitles) {
        this.displayFiltersSubtitles = displayFiltersSubtitles;
    }

    public boolean getEnableFaceDetection() {
        return enableFaceDetection;
    }

    public void setEnableFaceDetection(boolean enableFaceDetection) {
        this.enableFaceDetection = enableFaceDetection;
    }

    public boolean isSaveLastFilter() {
        return saveLastFilter;
    }

    public void setSaveLastFilter(boolean saveLastFilter) {
        this.saveLastFilter = saveLastFilter;
    }

    public boolean isEnableFiltersHistory() {
        return enableFiltersHistory;
    }

    @Override
    public void setEnableFiltersHistory(boolean enableFiltersHistory) {
        this.enableFiltersHistory = enableFiltersHistory;
    }

    public boolean isEnableCaptureWithVolumeKeys() {
        return enableCaptureWithVolumeKeys;
    }

    public void setEnableCaptureWithVolumeKeys(boolean enableCaptureWithVolumeKeys) {
        this.enableCaptureWithVolumeKeys = enableCaptureWithVolumeKeys;
    }

    public boolean isEnableLongTouchCapture() {
        return enableLongTouchCapture;
    }

    public void setEnableLongTouchCapture(boolean enableLongTouchCapture) {
        this.enableLongTouchCapture = enableLongTouchCapture;
    }

    /**
     * Only saveToAlbum is passed to the fragment here. The filter, face-detection, volume-key and
     * long-touch flags are stored and can be read back, but they change nothing on the camera
     * screen in this stub, whereas the SDK's camera option configures its camera component with
     * them.
     */
    @Override
    public TuCameraFragment fragment() {
        TuCameraFragment fragment = super.fragment();
        fragment.saveToAlbum = saveToAlbum;
        return fragment;
    }
}
