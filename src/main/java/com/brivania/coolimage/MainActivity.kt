/*
 * Hosts the Compose UI. Hilt injects the two delegates, and onCreate turns on edge-to-edge
 * drawing. It then provides the resume listener and the file picker to the composition and builds
 * the themed NavGraph. Each onResume is forwarded to the shared listener, so a callback registered
 * from a composable runs whenever the activity resumes.
 */
package com.brivania.coolimage

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.core.view.WindowCompat
import com.brivania.coolimage.theme.AppTheme
import com.brivania.coolimage.tools.FilePicker
import com.brivania.coolimage.lorvinia.CameraDelegate
import com.brivania.coolimage.lorvinia.PictureDelegate
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    @Inject
    lateinit var cameraDelegate: CameraDelegate

    @Inject
    lateinit var pictureDelegate: PictureDelegate

    private val activityHandler = ActivityListener()
    /**
     * Built with this activity when the activity object is constructed, so it already exists
     * before onCreate provides it to the composition.
     */
    private val filePicker = FilePicker(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing false lays content out behind the system bars instead of insetting it.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            CompositionLocalProvider(
                LocalActivityListener provides activityHandler,
                LocalFilePicker provides filePicker,
            ) {
                AppTheme {
                    NavGraph(
                        activity = this@MainActivity,
                        cameraDelegate = cameraDelegate,
                        pictureDelegate = pictureDelegate
                    )
                }
            }
        }

    }

    override fun onResume() {
        super.onResume()
        activityHandler.onResume()
    }

}
