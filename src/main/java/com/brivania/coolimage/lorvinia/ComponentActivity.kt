/*
 * Lets the user pick a photo from the TuSDK album and opens it in one of six TuSDK editors hosted
 * by a single activity. The companion showComponent shows the album with the app's album and photo
 * fragments. On a successful pick, it starts ComponentActivity with the picture path and an
 * integer code for the chosen Component. onCreate reads both extras and adds the matching editor
 * fragment to R.id.frameLayout. Editor callbacks go to lazily built delegate objects, and the
 * filter and paint delegates close the activity when editing ends. The top-level pickPicture and
 * multiplePickPicture return the chosen paths through callbacks instead.
 */
package com.brivania.coolimage.lorvinia

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import com.brivania.coolimage.R
import com.brivania.coolimage.lorvinia.fragments.AlbumFragment
import com.brivania.coolimage.lorvinia.fragments.BrushFragment
import com.brivania.coolimage.lorvinia.fragments.FilterFragment
import com.brivania.coolimage.lorvinia.fragments.PhotoFragment
import com.brivania.coolimage.lorvinia.fragments.SingleAdjustFragment
import com.brivania.coolimage.lorvinia.fragments.SmudgeFragment
import com.brivania.coolimage.lorvinia.fragments.StickerFragment
import com.brivania.coolimage.lorvinia.fragments.WipeFragment
import dagger.hilt.android.AndroidEntryPoint
import mu.KotlinLogging
import org.lasque.tusdkpulse.TuSdkGeeV1
import org.lasque.tusdkpulse.core.TuSdkResult
import org.lasque.tusdkpulse.impl.activity.TuFilterResultFragment
import org.lasque.tusdkpulse.impl.activity.TuFragment
import org.lasque.tusdkpulse.impl.components.filter.TuEditAdjustOption
import org.lasque.tusdkpulse.impl.components.filter.TuEditFilterFragment
import org.lasque.tusdkpulse.impl.components.filter.TuEditFilterOption
import org.lasque.tusdkpulse.impl.components.filter.TuEditWipeAndFilterFragment
import org.lasque.tusdkpulse.impl.components.filter.TuEditWipeAndFilterOption
import org.lasque.tusdkpulse.impl.components.paintdraw.TuEditPaintFragment
import org.lasque.tusdkpulse.impl.components.paintdraw.TuEditPaintOption
import org.lasque.tusdkpulse.impl.components.smudge.TuEditSmudgeFragment
import org.lasque.tusdkpulse.impl.components.smudge.TuEditSmudgeOption
import org.lasque.tusdkpulse.impl.components.sticker.TuEditStickerFragment
import org.lasque.tusdkpulse.impl.components.sticker.TuEditStickerOption
import org.lasque.tusdkpulse.modules.view.widget.smudge.BrushSize

/**
 * File-level logger shared by the top-level pickers, the companion's album callback and every
 * editor delegate.
 */
private val logger = KotlinLogging.logger { }

/**
 * Shows the single-picture album with the app's album and photo fragments, then passes the picked
 * image's path to callback. On failure it only logs, and callback is not invoked.
 */
fun pickPicture(activity: Activity, callback: (source: String) -> Unit) {
    TuSdkGeeV1.albumCommponent(activity) { result, error, opt ->
        opt?.activity?.finish()
        // Both checks are needed: a result must exist and no error may be reported before the path
        // is read.
        if (result != null && error == null) {
            callback(result.imageSqlInfo.path)
        } else {
            logger.error { error?.stackTraceToString() }
        }
    }.apply {
        // The fragment classes and layouts are set inside apply, so they take effect before
        // showComponent runs on the same object.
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

/**
 * Multi-select variant that allows up to 3 pictures through maxSelection on the album list option.
 * It keeps the SDK's default fragments and dismisses the album with an animation instead of
 * finishing its activity.
 */
fun multiplePickPicture(activity: Activity, callback: (source: List<String>) -> Unit) {
    TuSdkGeeV1.albumMultipleCommponent(activity) { result, error, opt ->
        opt?.dismissActivityWithAnim()
        if (result != null && error == null) {
            // Paths are returned in the same order as result.images.
            callback(result.images.map { it.path })
        } else {
            logger.error { error?.stackTraceToString() }
        }
    }.apply {
        componentOption().albumListOption().maxSelection = 3
    }.showComponent()
}

@AndroidEntryPoint
class ComponentActivity : Hilt_ComponentActivity() {

    companion object {
        /**
         * Extra keys that showComponent writes and onCreate reads; both sides must use the same
         * constants.
         */
        private const val KEY_PICTURE = "picture"
        private const val KEY_COMPONENT = "component"

        /**
         * Intents carry an Int rather than the Component object, so each tool has a fixed code.
         * onCreate maps the code back to an editor.
         */
        private const val COMPONENT_FILTER = 0
        private const val COMPONENT_BRUSH = 1
        private const val COMPONENT_STICKER = 2
        private const val COMPONENT_WIPE = 3
        private const val COMPONENT_SMUDGE = 4
        private const val COMPONENT_ADJUST = 5

        /**
         * Picks a photo and then opens ComponentActivity on it with the requested tool. If the
         * pick fails or errors, only a log line is written and no activity starts.
         */
        fun showComponent(activity: Activity, component: Component) {
            val albumComponent = TuSdkGeeV1.albumCommponent(activity) { result, error, controller ->
                controller?.activity?.finish()
                if (result != null && error == null) {
                    val picture = result.imageSqlInfo.path

                    val intent = Intent(activity, ComponentActivity::class.java)
                    // The when is exhaustive over the sealed Component, so a new subclass without
                    // a branch here fails to compile.
                    val componentCode = when (component) {
                        Component.Filter -> COMPONENT_FILTER
                        Component.Brush -> COMPONENT_BRUSH
                        Component.Sticker -> COMPONENT_STICKER
                        Component.Wipe -> COMPONENT_WIPE
                        Component.Smudge -> COMPONENT_SMUDGE
                        Component.Adjust -> COMPONENT_ADJUST
                    }
                    intent.putExtra(KEY_COMPONENT, componentCode)
                    intent.putExtra(KEY_PICTURE, picture)

                    // The new activity is started from the caller's activity, not from the album
                    // activity finished just above.
                    activity.startActivity(intent)
                } else {
                    logger.error { error?.stackTraceToString() }
                }
            }
            // The same album and photo fragment customization as pickPicture, applied through
            // setter calls before showComponent.
            albumComponent.componentOption().run {
                albumListOption().run {
                    setComponentClazz(AlbumFragment::class.java)
                    setRootViewLayoutId(R.layout.custom_component_album_list_fragment)
                }
                photoListOption().run {
                    setComponentClazz(PhotoFragment::class.java)
                    setRootViewLayoutId(R.layout.custom_component_album_photo_list_fragment)
                }
            }
            albumComponent.showComponent()
        }
    }

    /**
     * 滤镜编辑委托
     */
    private val filterDelegate by lazy {
        // Built on first access in showFilterComponent. Because the object belongs to this
        // activity, finish() inside it closes ComponentActivity.
        object : TuEditFilterFragment.TuEditFilterFragmentDelegate {
            override fun onComponentError(
                fragment: TuFragment?,
                result: TuSdkResult?,
                error: Error?
            ) {
                logger.error { error?.stackTraceToString() }
            }

            override fun onTuEditFilterFragmentEdited(
                fragment: TuEditFilterFragment?,
                result: TuSdkResult?
            ) {
                // The hub is hidden first, then the whole activity is finished, which closes the
                // editor; the edited result itself is not read here.
                fragment?.hubDismissRightNow()
                finish()
            }

            override fun onTuEditFilterFragmentEditedAsync(
                fragment: TuEditFilterFragment?,
                result: TuSdkResult?
            ): Boolean {
                return false
            }
        }
    }

    /**
     * Delegate for the brush editor; it follows the same pattern as filterDelegate and finishes
     * the activity when editing ends.
     */
    private val paintDelegate by lazy {
        object : TuEditPaintFragment.TuEditPaintFragmentDelegate {
            override fun onComponentError(
                fragment: TuFragment?,
                result: TuSdkResult?,
                error: Error?
            ) {
                logger.error { error?.stackTraceToString() }
            }

            override fun onTuEditPaintFragmentEdited(
                fragment: TuEditPaintFragment?,
                result: TuSdkResult?
            ) {
                fragment?.hubDismissRightNow()
                finish()
            }

            override fun onTuEditPaintFragmentEditedAsync(
                fragment: TuEditPaintFragment?,
                result: TuSdkResult?
            ): Boolean {
                return false
            }
        }
    }

    /**
     * Delegate for the sticker editor; unlike the filter and paint delegates, it logs only when
     * error is non-null.
     */
    private val stickerDelegate by lazy {
        object : TuEditStickerFragment.TuEditStickerFragmentDelegate {
            override fun onComponentError(
                fragment: TuFragment?,
                result: TuSdkResult?,
                error: Error?
            ) {
                error?.let {
                    logger.error { it.stackTraceToString() }
                }
            }

            override fun onTuEditStickerFragmentEdited(
                fragment: TuEditStickerFragment?,
                result: TuSdkResult?
            ) {

            }

            override fun onTuEditStickerFragmentEditedAsync(
                fragment: TuEditStickerFragment?,
                result: TuSdkResult?
            ): Boolean {
                return false
            }
        }
    }

    /**
     * Delegate for the wipe-and-filter editor, with the same null-checked error logging as
     * stickerDelegate.
     */
    private val wipeDelegate by lazy {
        object : TuEditWipeAndFilterFragment.TuEditWipeAndFilterFragmentDelegate {
            override fun onComponentError(
                fragment: TuFragment?,
                result: TuSdkResult?,
                error: Error?
            ) {
                error?.let {
                    logger.error { it.stackTraceToString() }
                }
            }

            override fun onTuEditWipeAndFilterFragmentEdited(
                fragment: TuEditWipeAndFilterFragment?,
                result: TuSdkResult?
            ) {

            }

            override fun onTuEditWipeAndFilterFragmentEditedAsync(
                fragment: TuEditWipeAndFilterFragment?,
                result: TuSdkResult?
            ): Boolean {
                return false
            }
        }
    }

    /**
     * Delegate for the smudge editor, with the same null-checked error logging as stickerDelegate.
     */
    private val smudgeDelegate by lazy {
        object : TuEditSmudgeFragment.TuEditSmudgeFragmentDelegate {
            override fun onComponentError(
                fragment: TuFragment?,
                result: TuSdkResult?,
                error: Error?
            ) {
                error?.let {
                    logger.error { it.stackTraceToString() }
                }
            }

            override fun onTuEditSmudgeFragmentEdited(
                fragment: TuEditSmudgeFragment?,
                result: TuSdkResult?
            ) {

            }

            override fun onTuEditSmudgeFragmentEditedAsync(
                fragment: TuEditSmudgeFragment?,
                result: TuSdkResult?
            ): Boolean {
                return false
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This layout must contain R.id.frameLayout, because every show method adds its fragment
        // there.
        setContentView(R.layout.activity_filter)
        // getStringExtra returns null when the extra is absent; the path is passed on as it is.
        val path = intent.getStringExtra(KEY_PICTURE)
        // When no code is present, the activity falls back to the filter editor.
        val component = intent.getIntExtra(KEY_COMPONENT, COMPONENT_FILTER)

        // A code outside 0 to 5 matches no branch, so no fragment is added and the layout stays
        // empty.
        when (component) {
            COMPONENT_FILTER -> {
                // Filter, brush and adjust decode the file here and receive a Bitmap. Sticker,
                // wipe and smudge receive the path and decode it inside their show method.
                val picture = BitmapFactory.decodeFile(path)
                showFilterComponent(picture)
            }

            COMPONENT_BRUSH -> {
                val picture = BitmapFactory.decodeFile(path)
                showBrushComponent(picture)
            }

            COMPONENT_STICKER -> {
                showStickerComponent(path)
            }

            COMPONENT_WIPE -> {
                showWipeComponent(path)
            }

            COMPONENT_SMUDGE -> {
                showSmudgeComponent(path)
            }

            COMPONENT_ADJUST -> {
                val picture = BitmapFactory.decodeFile(path)
                showAdjustComponent(picture)
            }
        }
    }

    /**
     * Opens the adjust editor with SingleAdjustFragment, saving the output to the album. It uses
     * an inline delegate whose synchronous callbacks do nothing.
     */
    private fun showAdjustComponent(bitmap: Bitmap) {
        val option = TuEditAdjustOption()
        option.run {
            setComponentClazz(SingleAdjustFragment::class.java)
            setSaveToAlbum(true)
            setShowResultPreview(true)
        }

        val filterFragment = option.fragment()
        filterFragment.setImage(bitmap)

        filterFragment.setDelegate(object :
            TuFilterResultFragment.TuFilterResultFragmentDelegate {
            override fun onComponentError(fragment: TuFragment, result: TuSdkResult, error: Error) {
            }

            override fun onTuFilterResultFragmentEdited(
                fragment: TuFilterResultFragment,
                result: TuSdkResult
            ) {
            }

            override fun onTuFilterResultFragmentEditedAsync(
                fragment: TuFilterResultFragment,
                result: TuSdkResult
            ): Boolean {
                // This is the only delegate in the file whose async callback returns true; every
                // other one returns false.
                return true
            }

        })
        // commitAllowingStateLoss commits even after the activity has saved its state, at the cost
        // of the transaction not being restored with that state.
        supportFragmentManager.beginTransaction()
            .add(R.id.frameLayout, filterFragment)
            .commitAllowingStateLoss()
    }

    /**
     * Opens the filter editor with FilterFragment, with subtitles, online filters and filter
     * history enabled.
     */
    private fun showFilterComponent(bitmap: Bitmap) {
        val option = TuEditFilterOption()
        option.run {
            setComponentClazz(FilterFragment::class.java)
            setAutoRemoveTemp(true)
            setDisplayFiltersSubtitles(true)
            setEnableOnlineFilter(true)
            setEnableFiltersHistory(true)
            setShowResultPreview(true)
        }
        val filterFragment = option.fragment()
        filterFragment.setImage(bitmap)
        // The delegate is attached before the fragment is added, so no callback can arrive without
        // it.
        filterFragment.setDelegate(filterDelegate)
        supportFragmentManager.beginTransaction()
            .add(R.id.frameLayout, filterFragment)
            .commitAllowingStateLoss()
    }

    /**
     * Opens the paint editor with BrushFragment, a brush scale of 3, a medium default size, nine
     * hex colour strings as the brush group, and saving of the last brush.
     */
    private fun showBrushComponent(bitmap: Bitmap) {
        val option = TuEditPaintOption()
        option.run {
            setComponentClazz(BrushFragment::class.java)
            setAutoRemoveTemp(true)
            setBrushScale(3f)
            setDefaultBrushSize(BrushSize.SizeType.MediumBrush)
            setShowResultPreview(true)
            setBrushGroup(
                listOf(
                    "#123456", "#654321", "#ff1d34",
                    "#fbf234", "#14ee22", "#19b2d1",
                    "#8c67a2", "#76d3a0", "#12c90a"
                )
            )
            setMinDistance(10f)
            setSaveLastBrush(true)
        }

        val fragment = option.fragment()
        fragment.setImage(bitmap)
        fragment.setDelegate(paintDelegate)
        supportFragmentManager.beginTransaction()
            .add(R.id.frameLayout, fragment)
            .commitAllowingStateLoss()
    }

    /**
     * Opens the sticker editor with StickerFragment and a grid height of 150 and padding of 8.
     */
    private fun showStickerComponent(path: String?) {
        val option = TuEditStickerOption()
        option.run {
            setComponentClazz(StickerFragment::class.java)
            setAutoRemoveTemp(true)
            setGridHeight(150)
            setGridPadding(8)
            setShowResultPreview(true)
        }
        val fragment = option.fragment()
        fragment.setImage(BitmapFactory.decodeFile(path))
        fragment.setDelegate(stickerDelegate)
        // Unlike the other editors, the root layout is set on the created fragment rather than on
        // the option.
        fragment.setRootViewLayoutId(R.layout.custom_component_sticker_edit_sticker_fragment)
        supportFragmentManager.beginTransaction()
            .add(R.id.frameLayout, fragment)
            .commitAllowingStateLoss()
    }

    /**
     * Opens the wipe-and-filter editor with WipeFragment, a medium default brush and a brush
     * strength of 30.
     */
    private fun showWipeComponent(path: String?) {
        val option = TuEditWipeAndFilterOption()
        option.run {
            setComponentClazz(WipeFragment::class.java)
            setAutoRemoveTemp(true)
            setShowResultPreview(true)
            setDefaultBrushSize(BrushSize.SizeType.MediumBrush)
            setBrushStrength(30f)
        }
        val fragment = option.fragment()
        fragment.setImage(BitmapFactory.decodeFile(path))
        fragment.setDelegate(wipeDelegate)
        supportFragmentManager.beginTransaction()
            .add(R.id.frameLayout, fragment)
            .commitAllowingStateLoss()
    }

    /**
     * Opens the smudge editor with SmudgeFragment and a medium default brush.
     */
    private fun showSmudgeComponent(path: String?) {
        val option = TuEditSmudgeOption()
        option.run {
            setComponentClazz(SmudgeFragment::class.java)
            setAutoRemoveTemp(true)
            setShowResultPreview(true)
            setDefaultBrushSize(BrushSize.SizeType.MediumBrush)
        }
        val fragment = option.fragment()
        fragment.setImage(BitmapFactory.decodeFile(path))
        fragment.setDelegate(smudgeDelegate)
        supportFragmentManager.beginTransaction()
            .add(R.id.frameLayout, fragment)
            .commitAllowingStateLoss()
    }

}
