/*
 * Chains the album picker into the TuSDK multi-tool editor. showComponent stores a
 * TuSdkHelperComponent for the activity, then opens the album with this object as its delegate and
 * the app's album and photo fragments. When the album finishes, onComponentFinished builds an
 * edit-multiple component and registers the app's fragments for several sub-editors. It then shows
 * that component on the picked image. showComponent must run before any finish callback, because
 * componentHelper is only assigned there.
 */
package com.brivania.coolimage.lorvinia

import android.app.Activity
import com.brivania.coolimage.R
import com.brivania.coolimage.lorvinia.fragments.AdjustFragment
import com.brivania.coolimage.lorvinia.fragments.AlbumFragment
import com.brivania.coolimage.lorvinia.fragments.CuterFragment
import com.brivania.coolimage.lorvinia.fragments.MultipleFragment
import com.brivania.coolimage.lorvinia.fragments.PhotoFragment
import com.brivania.coolimage.lorvinia.fragments.SkinFragment
import com.brivania.coolimage.lorvinia.fragments.StickerFragment
import com.brivania.coolimage.lorvinia.fragments.TextFragment
import javax.inject.Inject
import mu.KotlinLogging
import org.lasque.tusdkpulse.TuSdkGeeV1
import org.lasque.tusdkpulse.core.TuSdkResult
import org.lasque.tusdkpulse.impl.activity.TuFragment
import org.lasque.tusdkpulse.modules.components.TuSdkComponent
import org.lasque.tusdkpulse.modules.components.TuSdkHelperComponent

class PictureDelegate @Inject constructor(): TuSdkComponent.LorviNiaComponentDelegate {
    private val logger = KotlinLogging.logger { }
    /**
     * Assigned only in showComponent. It is read only when the finishing fragment is null, and
     * reading it before assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var componentHelper: TuSdkHelperComponent

    override fun onComponentFinished(result: TuSdkResult?, error: Error?, fragment: TuFragment?) {
        // Stops when there is no result or when any error is reported; no editor is opened in that
        // case.
        if (result == null || error != null) {
            logger.error { error?.stackTraceToString() }
            return
        }

        // The edited output from the multi-tool editor is only logged. The lambda's result and
        // error parameters shadow the outer ones.
        val delegate: TuSdkComponent.LorviNiaComponentDelegate = TuSdkComponent.LorviNiaComponentDelegate { result, error, opt ->
            logger.info { "result:${result}--error:${error}" }
        }

        // The editor is hosted on the album's fragment when one is given; otherwise it uses the
        // activity stored by showComponent.
        val editMultipleCpnt = if (fragment == null) {
            TuSdkGeeV1.editMultipleCommponent(componentHelper.activity(), delegate)
        } else {
            TuSdkGeeV1.editMultipleCommponent(fragment, delegate)
        }.apply {
            // Each option call below swaps in an app fragment class, and for the multiple and
            // sticker editors a layout too, before the component is shown.
            componentOption().editMultipleOption().apply {
                componentClazz = MultipleFragment::class.java
                rootViewLayoutId = R.layout.custom_impl_component_edit_multiple_fragment
            }
            componentOption().editStickerOption().apply {
                componentClazz = StickerFragment::class.java
                rootViewLayoutId = R.layout.custom_component_sticker_edit_sticker_fragment
            }
            componentOption().editTextOption().apply {
                componentClazz = TextFragment::class.java
            }
            componentOption().editSkinOption().apply {
                componentClazz = SkinFragment::class.java
            }
            componentOption().editCuterOption().apply {
                componentClazz = CuterFragment::class.java
            }
            // 调整组件自定义项功能开启
            componentOption().editAdjustOption().apply {
                componentClazz = AdjustFragment::class.java
            }
            componentOption().editApertureOption()
            componentOption().editHDROption()
            componentOption().editHolyLightOption()
        }
        // The album's image, database info and temp file are all passed on, and the editor
        // dismisses itself when editing completes.
        editMultipleCpnt
            .setImage(result.image)
            .setImageSqlInfo(result.imageSqlInfo)
            .setTempFilePath(result.imageFile)
            .setAutoDismissWhenCompleted(true)
            .showComponent()
    }

    fun showComponent(activity: Activity) {
        // This must be set before the album opens, because onComponentFinished may need its
        // activity.
        componentHelper = TuSdkHelperComponent(activity)
        TuSdkGeeV1.albumCommponent(activity, this).apply {
            componentOption().albumListOption().apply {
                componentClazz = AlbumFragment::class.java
                rootViewLayoutId = R.layout.custom_component_album_list_fragment
            }
            componentOption().photoListOption().apply {
                componentClazz = PhotoFragment::class.java
                rootViewLayoutId = R.layout.custom_component_album_photo_list_fragment
            }
        }.showComponent()
    }
}
