/*
 * Lists the app's navigation routes as a sealed set of singleton objects, each carrying its route
 * string. Frame and Privacy have route patterns with a path placeholder, which their createRoute
 * fills with an Int. The companion holds the argument names that match those placeholders.
 */
package com.brivania.coolimage

sealed class Destinations(val ROUTE: String) {
    object Guide : Destinations("guide")
    object Home : Destinations("home")
    object Style : Destinations("style")
    object Sticker : Destinations("sticker")
    object Crop : Destinations("crop")
    object Frame : Destinations("frame/{frame_id}") {
        /**
         * For example, createRoute(3) gives "frame/3", which matches the pattern
         * "frame/{frame_id}".
         */
        fun createRoute(frameId: Int) = "frame/$frameId"
    }
    object Puzzle : Destinations("puzzle")
    object Resolution : Destinations("resolution")
    object Ad : Destinations("ad")
    object Forget : Destinations("forget")
    object Register : Destinations("register")
    object Login : Destinations("login")
    object OneClickLogin : Destinations("one_click_login")
    object Pay : Destinations("pay")
    object Privacy : Destinations("privacy/{privacy_key}") {
        fun createRoute(type: Int) = "privacy/$type"
    }
    object AboutUs : Destinations("about_us")
    object FeedBack : Destinations("feed_back")
    object Mine : Destinations("mine")
    companion object {
        const val PRIVACY_KEY = "privacy_key"
        const val FRAME_ID = "frame_id"
    }
}
