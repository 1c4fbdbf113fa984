package com.brivania.coolimage

import android.app.Activity
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.google.accompanist.navigation.animation.AnimatedNavHost
import com.google.accompanist.navigation.animation.composable
import com.google.accompanist.navigation.animation.rememberAnimatedNavController
import com.brivania.coolimage.backend.BackendViewModel
import com.brivania.coolimage.backend.UserViewModel
import com.brivania.coolimage.backend.ui.ForgetScreen
import com.brivania.coolimage.backend.ui.LoginScreen
import com.brivania.coolimage.backend.ui.OneClickLoginScreen
import com.brivania.coolimage.backend.ui.PayScreen
import com.brivania.coolimage.backend.ui.RegisterScreen
import com.brivania.coolimage.lorvinia.CameraDelegate
import com.brivania.coolimage.lorvinia.PictureDelegate
import com.brivania.coolimage.ui.ad.AdScreen
import com.brivania.coolimage.ui.crop.CropScreen
import com.brivania.coolimage.ui.frame.FrameScreen
import com.brivania.coolimage.ui.guide.GuideScreen
import com.brivania.coolimage.ui.home.HomeScreen
import com.brivania.coolimage.ui.mine.AboutUsScreen
import com.brivania.coolimage.ui.mine.FeedBackScreen
import com.brivania.coolimage.ui.mine.MineScreen
import com.brivania.coolimage.ui.mine.PrivacyScreen
import com.brivania.coolimage.ui.puzzle.PuzzleScreen
import com.brivania.coolimage.ui.resolution.ResolutionScreen
import com.brivania.coolimage.ui.sticker.StickerScreen
import com.brivania.coolimage.ui.style.StyleScreen

@OptIn(ExperimentalAnimationApi::class)
@Composable
fun NavGraph(
    activity: Activity,
    cameraDelegate: CameraDelegate,
    pictureDelegate: PictureDelegate,
    startDestination: String = Destinations.Ad.ROUTE
) {
    // One controller drives the host and is handed to RouteActions, so every navigation action
    // moves this same back stack.
    val controller = rememberAnimatedNavController()
    // Obtained once outside the host, so PayScreen and RouteActions share this instance instead of
    // each destination getting its own.
    val backendViewModel = hiltViewModel<BackendViewModel>()
    val actions = rememberRouteActions(activity, cameraDelegate, pictureDelegate, controller, backendViewModel)
    // Unless the caller passes another route, the graph opens on Ad.
    AnimatedNavHost(navController = controller, startDestination = startDestination) {
        composable(Destinations.Mine.ROUTE) {
            MineScreen(
                hiltViewModel<UserViewModel>(),
                actions.navigateUp,
                actions.navigateToFeedBack,
                actions.navigateToAboutUs,
                actions.navigateToPrivacy,
                actions.navigateToLogin
            )
        }
        composable(Destinations.FeedBack.ROUTE) {
            FeedBackScreen(actions)
        }
        composable(Destinations.AboutUs.ROUTE) {
            AboutUsScreen(actions)
        }
        composable(
            Destinations.Privacy.ROUTE,
            arguments = listOf(navArgument("privacy_key") { type = NavType.StringType })
        ) {
            PrivacyScreen(actions)
        }
        composable(Destinations.Pay.ROUTE) {
            PayScreen(backendViewModel, actions)
        }
        composable(Destinations.OneClickLogin.ROUTE) {
            OneClickLoginScreen(hiltViewModel<UserViewModel>(), actions)
        }
        composable(Destinations.Login.ROUTE) {
            LoginScreen(hiltViewModel<UserViewModel>(), actions)
        }
        composable(Destinations.Register.ROUTE) {
            RegisterScreen(hiltViewModel<UserViewModel>(), actions)
        }
        composable(Destinations.Forget.ROUTE) {
            ForgetScreen(hiltViewModel<UserViewModel>(), actions.navigateUp)
        }
        composable(Destinations.Ad.ROUTE) {
            AdScreen(actions)
        }
        composable(Destinations.Guide.ROUTE) {
            GuideScreen(actions)
        }
        composable(Destinations.Home.ROUTE) {
            HomeScreen(actions)
        }
        // Only Crop, Style, Frame and Puzzle fade in and out; the other destinations use the
        // host's default transitions.
        composable(
            Destinations.Crop.ROUTE,
            enterTransition = { fadeIn() },
            exitTransition = { fadeOut() }
        ) {
            CropScreen(actions)
        }
        composable(Destinations.Sticker.ROUTE) {
            StickerScreen(actions)
        }
        composable(
            Destinations.Style.ROUTE,
            enterTransition = { fadeIn() },
            exitTransition = { fadeOut() }
        ) {
            StyleScreen(actions)
        }
        composable(
            Destinations.Frame.ROUTE,
            arguments = listOf(navArgument("frame_id") { type = NavType.StringType }),
            enterTransition = { fadeIn() },
            exitTransition = { fadeOut() }
        ) {
            FrameScreen(actions)
        }
        composable(
            Destinations.Puzzle.ROUTE,
            enterTransition = { fadeIn() },
            exitTransition = { fadeOut() }
        ) {
            PuzzleScreen(actions)
        }
        composable(Destinations.Resolution.ROUTE) {
            ResolutionScreen(actions)
        }
    }
}

/**
 * 获得一个基本的Route
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
fun rememberRouteActions(
    activity: Activity,
    cameraDelegate: CameraDelegate,
    pictureDelegate: PictureDelegate,
    controller: NavHostController = rememberAnimatedNavController(),
    backendViewModel: BackendViewModel = hiltViewModel(),
): RouteActions {
    // The activity is not a key, so a different Activity alone does not rebuild RouteActions; only
    // a change in the delegates, controller or view model does.
    return remember(cameraDelegate, pictureDelegate, controller, backendViewModel) {
        RouteActions(activity, cameraDelegate, pictureDelegate, controller, backendViewModel)
    }
}
