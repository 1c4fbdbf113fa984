/*
 * Application class that starts Hilt's app-level dependency container.
 */
package com.brivania.coolimage

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class MyApplication : Hilt_MyApplication()
