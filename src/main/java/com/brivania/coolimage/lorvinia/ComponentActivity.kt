package com.brivania.coolimage.lorvinia

import android.app.Activity
import com.brivania.coolimage.R
import com.brivania.coolimage.lorvinia.fragments.AlbumFragment
import com.brivania.coolimage.lorvinia.fragments.PhotoFragment
import mu.KotlinLogging
import org.lasque.tusdkpulse.TuSdkGeeV1

private val logger = KotlinLogging.logger { }

/**
 * The callback runs only when a result arrives with no error; otherwise the error is logged and
 * the callback is never called.
 */
fun pickPicture(activity: Activity, callback: (source: String) -> Unit) {
    TuSdkGeeV1.albumCommponent(activity) { result, error, opt ->
        opt?.activity?.finish()
        if (result != null && error == null) {
            callback(result.imageSqlInfo.path)
        } else {
            logger.error { error?.stackTraceToString() }
        }
    }.apply {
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

fun multiplePickPicture(activity: Activity, callback: (source: List<String>) -> Unit) {
    TuSdkGeeV1.albumMultipleCommponent(activity) { result, error, opt ->
        opt.dismissActivityWithAnim()
        // Paths are passed in the order of result.images.
        callback(result.images.map { it.path })
    }.apply {
        // At most 3 images can be selected.
        componentOption().albumListOption().maxSelection = 3
    }.showComponent()
}
