/*
 * Opens the TuSDK camera as a modal screen and handles its callbacks. show first checks camera
 * support, then builds a TuCameraOption with filters, volume-key and long-press capture, face
 * detection, and the app's CameraFragment class and layout. It creates the fragment from that
 * option, sets this object as its delegate and presents it through TuSdkHelperComponent. Capture
 * results are only logged, and the camera screen is closed once a capture is reported
 * synchronously.
 */
package com.brivania.coolimage.lorvinia

import android.app.Activity
import com.brivania.coolimage.R
import com.brivania.coolimage.lorvinia.fragments.CameraFragment
import javax.inject.Inject
import javax.inject.Singleton
import mu.KotlinLogging
import org.lasque.tusdkpulse.core.TuSdkResult
import org.lasque.tusdkpulse.core.utils.hardware.CameraHelper
import org.lasque.tusdkpulse.impl.activity.TuFragment
import org.lasque.tusdkpulse.impl.components.camera.TuCameraFragment
import org.lasque.tusdkpulse.impl.components.camera.TuCameraOption
import org.lasque.tusdkpulse.modules.components.TuSdkHelperComponent

/**
 * There is one instance, so this same object is the delegate for every camera fragment that show
 * creates.
 */
@Singleton
class CameraDelegate @Inject constructor() : TuCameraFragment.TuCameraFragmentDelegate {
    private val logger = KotlinLogging.logger { }

    fun show(activity: Activity) {
        // When the helper returns true, nothing is built or presented.
        if (CameraHelper.showAlertIfNotSupportCamera(activity)) {
            return
        }
        val cameraOption = TuCameraOption().apply {
            // 是否保存到系统相册
            setSaveToAlbum(true)
            // 是否显示滤镜视图
            enableFilters = true
            // 默认首先显示滤镜列表
            showFilterDefault = true
            // 开启查看滤镜参数功能
            enableFilterConfig = true
            // 是否保存最后一次使用的滤镜、分组、锁定参数
            isSaveLastFilter =true
            // 是否默认选中新分组的第一个滤镜
            setAutoSelectGroupDefaultFilter(true);
            // 是否启用滤镜历史记录
            isEnableFiltersHistory = true;
            // 是否启用在线滤镜
            setEnableOnlineFilter(true);
            // 是否显示本地本地滤镜内置字幕
            displayFiltersSubtitles = true;
            // 是否启用音量键拍照
            isEnableCaptureWithVolumeKeys = true;
            // 开启长按连拍
            isEnableLongTouchCapture = true;
            // 是否支持“相机-人脸检测”
            enableFaceDetection = true;
            // 设置自定义相机组件的Fragment类和Layout资源
            componentClazz = CameraFragment::class.java
            rootViewLayoutId = R.layout.custom_impl_component_camera_fragment
        }

        val cameraFragment = cameraOption.fragment().apply {
            // The delegate is set before presenting so that capture and error callbacks reach this
            // object from the first frame.
            delegate = this@CameraDelegate
        }

        TuSdkHelperComponent(activity).also {
            try {
                it.presentModalNavigationActivity(cameraFragment, true)
            } catch (error: Throwable) {
                logger.error { error.stackTraceToString() }
            }
        }
    }

    override fun onComponentError(fragment: TuFragment?, result: TuSdkResult?, error: Error?) {
        logger.error { error?.stackTraceToString() }
    }

    override fun onTuCameraFragmentCaptured(fragment: TuCameraFragment?, result: TuSdkResult?) {
        // The hub is hidden immediately, then the camera activity is dismissed with its animation;
        // the result is used only for the log line.
        fragment?.hubDismissRightNow()
        fragment?.dismissActivityWithAnim()
        logger.info { result }
    }

    override fun onTuCameraFragmentCapturedAsync(
        fragment: TuCameraFragment?,
        result: TuSdkResult?
    ): Boolean {
        logger.info { result }
        return false
    }

    /**
     * A request for the album from the camera screen is ignored.
     */
    override fun onTuAlbumDemand(fragment: TuCameraFragment?) {

    }
}
