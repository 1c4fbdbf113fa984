/*
 * Wraps the app's screen changes in ready-made lambdas, so screens can trigger them without
 * holding the NavHostController or delegates themselves. Most lambdas push a Destinations route
 * onto the back stack. The guide and home lambdas also pop earlier entries, and vipNavigate gates
 * any action on BackendViewModel.canRun(). The camera, editing and adjust lambdas leave the nav
 * graph and start components through the given Activity. All dependencies are captured at
 * construction, so an instance stays tied to that activity and controller.
 */
package com.brivania.coolimage

import android.app.Activity
import android.util.Log
import android.widget.Toast
import androidx.navigation.NavHostController
import com.brivania.coolimage.backend.BackendViewModel
import com.brivania.coolimage.lorvinia.CameraDelegate
import com.brivania.coolimage.lorvinia.Component
import com.brivania.coolimage.lorvinia.ComponentActivity
import com.brivania.coolimage.lorvinia.PictureDelegate

class RouteActions(
    activity: Activity,
    cameraDelegate: CameraDelegate,
    pictureDelegate: PictureDelegate,
    navController: NavHostController,
    backendViewModel: BackendViewModel,
) {
    val navigateUp: () -> Unit = {
        navController.navigateUp()
    }
    val navigateToMine: () -> Unit = {
        navController.navigate(Destinations.Mine.ROUTE)
    }
    val navigateToFeedBack: () -> Unit = {
        navController.navigate(Destinations.FeedBack.ROUTE)
    }
    val navigateToAboutUs: () -> Unit = {
        navController.navigate(Destinations.AboutUs.ROUTE)
    }
    val navigateToPrivacy: (Int) -> Unit = { type ->
        navController.navigate(Destinations.Privacy.createRoute(type))
    }
    val navigateToOneClickLogin: () -> Unit = {
        navController.navigate(Destinations.OneClickLogin.ROUTE)
    }
    val navigateToLogin: () -> Unit = {
        navController.navigate(Destinations.Login.ROUTE)
    }
    val navigateToRegister: () -> Unit = {
        navController.navigate(Destinations.Register.ROUTE)
    }
    val navigateToForget: () -> Unit = {
        navController.navigate(Destinations.Forget.ROUTE)
    }

    // Runs the action when the backend allows it, otherwise opens the pay screen
    val vipNavigate: (() -> Unit) -> Unit = { action ->
        if (backendViewModel.canRun()) {
            action()
        } else {
            navController.navigate(Destinations.Pay.ROUTE)
        }
    }
    val navigateToGuide: () -> Unit = {
        navController.navigate(Destinations.Guide.ROUTE) {
            // Ad and every entry above it are popped, so pressing back on the guide does not
            // return to the ad screen.
            popUpTo(Destinations.Ad.ROUTE) { inclusive = true }
        }
    }
    val navigateToHome: (String) -> Unit = { popUpToRoute ->
        navController.navigate(Destinations.Home.ROUTE) {
            // The caller picks the route to clear. With inclusive set, that route and everything
            // above it are removed before Home is pushed; if the route is not on the back stack,
            // nothing is popped.
            popUpTo(popUpToRoute) { inclusive = true }
        }
    }

    val navigateToCrop: () -> Unit = {
        navController.navigate(Destinations.Crop.ROUTE)
    }

    val navigateToSticker: () -> Unit = {
        navController.navigate(Destinations.Sticker.ROUTE)
    }

    val navigateToStyle: () -> Unit = {
        navController.navigate(Destinations.Style.ROUTE)
    }

    val navigateToFrames: () -> Unit = {
        navController.navigate(Destinations.Frame.createRoute(-1))
    }

    val navigateToFrameId: (Int) -> Unit = { frameId ->
        navController.navigate(Destinations.Frame.createRoute(frameId))
    }

    val navigateToPuzzle: () -> Unit = {
        navController.navigate(Destinations.Puzzle.ROUTE)
    }

    val navigateToResolution: () -> Unit = {
        navController.navigate(Destinations.Resolution.ROUTE)
    }

    val navigateToCamera: () -> Unit = {
        try {
            cameraDelegate.show(activity)
        } catch (t: Throwable) {
            Log.e("LorviNia", t.stackTraceToString())
            Toast
                .makeText(activity, "相机加载出现问题", Toast.LENGTH_SHORT)
                .show()
        }
    }

    val navigateToEditImage: () -> Unit = {
        pictureDelegate.showComponent(activity)
    }

    val navigateToAdjust: () -> Unit = {
        ComponentActivity.showComponent(activity, Component.Adjust)
    }
}
