/*
 * Builds the app's Compose navigation graph, mapping each route in Destinations to its screen. One
 * animated nav controller and one BackendViewModel are created per composition and handed both to
 * the host and to a remembered RouteActions. Screens do not touch the controller directly; they
 * get RouteActions lambdas as callbacks. Most screens also get a Hilt view model resolved inside
 * their own destination.
 */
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
import com.brivania.coolimage.ui.ad.AdViewModel
import com.brivania.coolimage.ui.crop.CropPage
import com.brivania.coolimage.ui.crop.CropViewModel
import com.brivania.coolimage.ui.frame.FramePage
import com.brivania.coolimage.ui.frame.FrameViewModel
import com.brivania.coolimage.ui.guide.GuideScreen
import com.brivania.coolimage.ui.home.HomeScreen
import com.brivania.coolimage.ui.home.HomeViewModel
import com.brivania.coolimage.ui.mine.AboutUs
import com.brivania.coolimage.ui.mine.FeedBackScreen
import com.brivania.coolimage.ui.mine.MineScreen
import com.brivania.coolimage.ui.mine.PrivacyScreen
import com.brivania.coolimage.ui.mine.TYPE_PRIVACY
import com.brivania.coolimage.ui.puzzle.PuzzlePage
import com.brivania.coolimage.ui.puzzle.PuzzleViewModel
import com.brivania.coolimage.ui.resolution.ResolutionPage
import com.brivania.coolimage.ui.resolution.ResolutionViewModel
import com.brivania.coolimage.ui.sticker.StickerPage
import com.brivania.coolimage.ui.sticker.StickerViewModel
import com.brivania.coolimage.ui.style.StylePage
import com.brivania.coolimage.ui.style.StyleViewModel

/**
 * startDestination defaults to the Ad route, so the host's first screen is AdScreen unless the
 * caller passes another route.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
fun NavGraph(
    activity: Activity,
    cameraDelegate: CameraDelegate,
    pictureDelegate: PictureDelegate,
    startDestination: String = Destinations.Ad.ROUTE
) {
    // The same controller goes to RouteActions and to AnimatedNavHost, so every navigate call from
    // the actions works on this host's back stack.
    val controller = rememberAnimatedNavController()
    // Resolved once at graph level, outside any destination, so PayScreen and RouteActions share
    // this instance instead of each getting a per-entry copy.
    val backendViewModel = hiltViewModel<BackendViewModel>()
    val actions = rememberRouteActions(activity, cameraDelegate, pictureDelegate, controller, backendViewModel)
    AnimatedNavHost(navController = controller, startDestination = startDestination) {
        // Inside a destination, hiltViewModel is scoped to that back stack entry, so Mine,
        // OneClickLogin, Login, Register and Forget each get their own UserViewModel instance.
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
            FeedBackScreen(actions.navigateUp)
        }
        composable(Destinations.AboutUs.ROUTE) {
            AboutUs(actions.navigateUp)
        }
        // The privacy screen type is passed as an int path argument named by
        // Destinations.PRIVACY_KEY.
        composable(
            Destinations.Privacy.ROUTE,
            arguments = listOf(navArgument(Destinations.PRIVACY_KEY) { type = NavType.IntType })
        ) {
            // The elvis fallback to TYPE_PRIVACY applies only when the entry's arguments bundle is
            // null; Bundle.getInt itself returns 0 for a missing key.
            PrivacyScreen(it.arguments?.getInt(Destinations.PRIVACY_KEY) ?: TYPE_PRIVACY, actions.navigateUp)
        }
        composable(Destinations.Pay.ROUTE) {
            // Passes the graph-level backendViewModel rather than a new per-entry one, so pay
            // state is the same object RouteActions holds.
            PayScreen(backendViewModel, actions.navigateUp, actions.navigateToPrivacy)
        }
        composable(Destinations.OneClickLogin.ROUTE) {
            OneClickLoginScreen(hiltViewModel<UserViewModel>(), actions.navigateUp, actions.navigateToLogin, actions.navigateToPrivacy)
        }
        composable(Destinations.Login.ROUTE) {
            LoginScreen(hiltViewModel<UserViewModel>(), actions.navigateUp, actions.navigateToRegister, actions.navigateToForget, actions.navigateToPrivacy)
        }
        composable(Destinations.Register.ROUTE) {
            RegisterScreen(hiltViewModel<UserViewModel>(), actions.navigateUp, actions.navigateToPrivacy)
        }
        composable(Destinations.Forget.ROUTE) {
            ForgetScreen(hiltViewModel<UserViewModel>(), actions.navigateUp)
        }
        // As the default start screen, AdScreen can lead to Home, Guide or Privacy through the
        // actions it receives.
        composable(Destinations.Ad.ROUTE) {
            AdScreen(hiltViewModel<AdViewModel>(), actions.navigateToHome, actions.navigateToGuide, actions.navigateToPrivacy)
        }
        composable(Destinations.Guide.ROUTE) {
            GuideScreen(actions.navigateToHome)
        }
        // Home is the hub for the editing features and receives nine callbacks, including the
        // camera, edit-image and frame-id actions built from the delegates.
        composable(Destinations.Home.ROUTE) {
            HomeScreen(
                hiltViewModel<HomeViewModel>(),
                actions.navigateToMine,
                actions.navigateToCrop,
                actions.navigateToStyle,
                actions.navigateToFrames,
                actions.navigateToCamera,
                actions.navigateToPuzzle,
                actions.navigateToEditImage,
                actions.navigateToFrameId,
                actions.navigateToAdjust
            )
        }
        // Crop, Style, Frame and Puzzle fade in and out, while the other destinations use the
        // host's default transitions.
        composable(
            Destinations.Crop.ROUTE,
            enterTransition = { fadeIn() },
            exitTransition = { fadeOut() }
        ) {
            CropPage(hiltViewModel<CropViewModel>(), actions.navigateUp)
        }
        composable(Destinations.Sticker.ROUTE) {
            StickerPage(hiltViewModel<StickerViewModel>(), actions.navigateUp)
        }
        composable(
            Destinations.Style.ROUTE,
            enterTransition = { fadeIn() },
            exitTransition = { fadeOut() }
        ) {
            StylePage(hiltViewModel<StyleViewModel>(), actions.navigateUp)
        }
        composable(
            Destinations.Frame.ROUTE,
            arguments = listOf(navArgument(Destinations.FRAME_ID) { type = NavType.IntType }),
            enterTransition = { fadeIn() },
            exitTransition = { fadeOut() }
        ) {
            // The frame id comes from an int path argument, and -1 is passed only when the
            // arguments bundle is null.
            FramePage(hiltViewModel<FrameViewModel>(), it.arguments?.getInt(Destinations.FRAME_ID) ?: -1, actions.navigateUp)
        }
        composable(
            Destinations.Puzzle.ROUTE,
            enterTransition = { fadeIn() },
            exitTransition = { fadeOut() }
        ) {
            PuzzlePage(hiltViewModel<PuzzleViewModel>(), actions.navigateUp)
        }
        composable(Destinations.Resolution.ROUTE) {
            ResolutionPage(hiltViewModel<ResolutionViewModel>(), actions.navigateUp)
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
    // The RouteActions object is rebuilt only when one of the four keyed values changes. The
    // activity is not a key, so a new activity arriving with the same keyed values keeps the
    // instance built earlier. NavGraph passes its own controller and view model explicitly, so the
    // parameter defaults are not used on that path.
    return remember(cameraDelegate, pictureDelegate, controller, backendViewModel) {
        RouteActions(activity, cameraDelegate, pictureDelegate, controller, backendViewModel)
    }
}
