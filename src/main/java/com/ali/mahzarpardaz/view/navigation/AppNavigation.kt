/*
 * Builds the app's navigation graph: a NavHost that starts at onboarding or directly at the auth
 * flow, then moves to the dashboard and its feature routes. One AuthViewModel is created above the
 * NavHost and passed to both the auth flow and the dashboard, so they share its state. Within the
 * single auth_flow route, the view model's screenState picks which auth screen is drawn, and
 * reaching DASHBOARD navigates away. The dashboard route also collects DashboardViewModel UI
 * events, one of which closes the app.
 */
package com.ali.mahzarpardaz.view.navigation

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.ali.mahzarpardaz.view.onboarding.OnboardingScreen
import com.ali.mahzarpardaz.view.screens.loginAuth.CompleteInfoScreen
import com.ali.mahzarpardaz.view.screens.loginAuth.ForgotPasswordScreen
import com.ali.mahzarpardaz.view.screens.loginAuth.LoginScreen
import com.ali.mahzarpardaz.view.screens.loginAuth.SendOtpScreen
import com.ali.mahzarpardaz.view.screens.loginAuth.VerifyOtpScreen
import com.ali.mahzarpardaz.viewModel.DashboardViewModel
import com.ali.mahzarpardaz.viewModel.UiEvent
import com.ali.mahzarpardaz.viewModel.loginAuth.AuthScreenState
import com.ali.mahzarpardaz.viewModel.loginAuth.AuthViewModel
import com.ali.mahzarpardaz.viewModel.loginAuth.UserRole
import kotlinx.coroutines.flow.collectLatest

@Composable
fun AppNavigation(showAuthFlow: Boolean) {
    val navController = rememberNavController()
    // Obtained outside any destination, so the auth screens and MainDashboard receive this same
    // instance rather than one per route.
    val authViewModel: AuthViewModel = hiltViewModel()

    NavHost(
        navController = navController,
        startDestination = if (showAuthFlow) "auth_flow" else "onboarding"
    ) {
        
        composable("onboarding") {
            OnboardingScreen({
                navController.navigate("auth_flow") {
                    // Removing onboarding from the back stack means pressing back from the auth
                    // flow leaves the app instead of returning to onboarding.
                    popUpTo("onboarding") { inclusive = true }
                }
            })
        }

        composable("auth_flow") {
            // We observe the internal state of the AuthViewModel to render the right screen
            val state = authViewModel.screenState

            when (state) {
                AuthScreenState.ROLE_SELECTION -> {
                    // Automatically select the CLIENT role
                    LaunchedEffect(Unit) {
                        authViewModel.selectRole(UserRole.CLIENT)
                    }
                }
                AuthScreenState.LOGIN -> {
                    LoginScreen(authViewModel)
                }
                AuthScreenState.SEND_OTP -> SendOtpScreen(authViewModel)
                AuthScreenState.VERIFY_OTP -> VerifyOtpScreen(authViewModel)
                AuthScreenState.COMPLETE_INFO -> CompleteInfoScreen(authViewModel)
                
                AuthScreenState.DASHBOARD -> {
                    // Navigate to the main dashboard and remove the auth flow from the back stack
                    LaunchedEffect(Unit) {
                        navController.navigate("main_dashboard") {
                            popUpTo("auth_flow") { inclusive = true }
                        }
                    }
                }

                AuthScreenState.FORGOT_PASSWORD_SEND_OTP, 
                AuthScreenState.FORGOT_PASSWORD_VERIFY_OTP, 
                AuthScreenState.RESET_PASSWORD -> {
                    // All three password-reset states share one screen; its close callback returns
                    // to the login screen by setting the state directly.
                    ForgotPasswordScreen(authViewModel) { authViewModel.screenState = AuthScreenState.LOGIN }
                }
                
            }
        }

        composable("main_dashboard") { 
            val dashboardViewModel: DashboardViewModel = hiltViewModel()
            val context = LocalContext.current
            // Keyed on Unit, so collection starts once when this destination enters composition
            // and is cancelled when it leaves.
            LaunchedEffect(Unit) {
                collectUiEvents(dashboardViewModel, context)
            }
            MainDashboard(authViewModel, navController)
        }
        // These routes receive only the navController; none is given a view model here.
        composable("car_calculator") { CarCalculator(navController) }
        composable("real_estate") { RealEstate(navController) }
        composable("share_conversion") { ShareConversion(navController) }
        composable("messages") { Messages(navController) }
        composable("tickets") { Tickets(navController) }
    }
}


// Closes the app when the dashboard sends an exit event
private suspend fun collectUiEvents(dashboardViewModel: DashboardViewModel, context: Context) {
    // With collectLatest, a new event cancels handling of the previous one if it is still running.
    dashboardViewModel.uiEvent.collectLatest { event ->
        when (event) {
            is UiEvent.ExitApp -> {
                // If the context is not an Activity, the exit event is ignored; finishAffinity
                // closes this activity and those below it in the same task.
                if (context is Activity) {
                    context.finishAffinity()
                }
            }
            is UiEvent.LaunchIntent -> {} // started by DashboardScreen
        }
    }
}
