/*
 * Returns whatever getAllImageFrames builds from the application context, so callers need no
 * Context of their own and the singleton can live as long as the app.
 */
package com.brivania.coolimage.repository

import android.content.Context
import com.calvolin.image.frame.ImageFrame
import com.calvolin.image.frame.getAllImageFrames
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FrameRepository @Inject constructor(@ApplicationContext private val context: Context) {

    fun getAllFrames(): List<ImageFrame> {
        return  getAllImageFrames(context)
        
        
    }

}
