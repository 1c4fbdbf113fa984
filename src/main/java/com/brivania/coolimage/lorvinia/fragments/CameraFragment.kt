/*
 * Camera screen that adds nothing to the SDK camera fragment; onCreate only defers to super.
 */
package com.brivania.coolimage.lorvinia.fragments

import android.os.Bundle

import org.lasque.tusdkpulse.impl.components.camera.TuCameraFragment

class CameraFragment : TuCameraFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
