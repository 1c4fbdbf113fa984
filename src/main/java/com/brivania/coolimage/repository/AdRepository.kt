/*
 * Initializes the ad SDK and loads one full-screen splash ad, reporting back through two
 * callbacks. Control runs from SDK init to the splash load and then to the ad's interaction
 * events. A loaded splash view goes to onSuccess. Init failure, load error, timeout, a missing
 * view, skip or the end of the countdown each call onNext. Callers continue past the ad on onNext,
 * which can also come after an earlier onSuccess.
 */
package com.brivania.coolimage.repository

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.View
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTSplashAd
import mu.KotlinLogging
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AdRepository @Inject constructor() {
    private val logger = KotlinLogging.logger { }

    /**
     * adAppId and adAppName configure the SDK and adCodeId picks the ad slot; neither callback is
     * moved to another thread before it is invoked.
     */
    fun initialAd(context: Context, adAppName: String, adAppId: String, adCodeId: String, onSuccess: (View) -> Unit, onNext: () -> Unit) {
        // System display metrics cover the whole physical screen, so a 1080 by 2340 display
        // requests a 1080 by 2340 image.
        val displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics

        // The splash load starts only inside success(), so nothing is requested before init
        // reports back.
        TTAdSdk.init(
            context,
            TTAdConfig
                .Builder()
                .appId(adAppId)
                .appName(adAppName)
                .asyncInit(true)
                .supportMultiProcess(true)
                .build(),

            object : TTAdSdk.InitCallback {
                // A fresh ad native is created for this load, and 4000 is passed as the load
                // timeout.
                override fun success() {
                    TTAdSdk
                        .getAdManager()
                        .createAdNative(context)
                        .loadSplashAd(
                            AdSlot
                                .Builder()
                                .setCodeId(adCodeId)
                                .setImageAcceptedSize(displayMetrics.widthPixels, displayMetrics.heightPixels)
                                .setAdLoadType(TTAdLoadType.LOAD)
                                .build(),
                            object : TTAdNative.SplashAdListener {
                                // Only the message is logged, not the code, before moving on with
                                // onNext.
                                override fun onError(code: Int, message: String?) {
                                    logger.error { message }
                                    onNext()
                                }

                                override fun onTimeout() {
                                    logger.error { "time out" }
                                    onNext()
                                }

                                // If the ad is null or has no splash view, the elvis branch still
                                // calls onNext.
                                override fun onSplashAdLoad(ttSplashAd: TTSplashAd?) {
                                    ttSplashAd?.splashView?.let { splashView ->
                                        onSuccess(splashView)

                                        // The listener is attached after the view is handed over;
                                        // clicks and shows only log, while skip and time-over
                                        // finish the ad.
                                        ttSplashAd.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener {
                                            override fun onAdClicked(view: View?, code: Int) {
                                                logger.info { "ad on click" }
                                            }

                                            override fun onAdShow(view: View?, code: Int) {
                                                logger.info { "ad on show" }
                                            }

                                            override fun onAdSkip() {
                                                logger.info { "ad on skip" }
                                                onNext()
                                            }

                                            override fun onAdTimeOver() {
                                                logger.info { "ad on timeout" }
                                                onNext()
                                            }
                                        })
                                    } ?: onNext()
                                }
                            },
                            4000
                        )
                }

                // Init failure skips loading entirely and goes straight to onNext.
                override fun fail(code: Int, message: String?) {
                    logger.error { message }
                    onNext()
                }
            }
        )
    }
}
