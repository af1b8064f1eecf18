/*
 * Connects the dashboard screen to navigation. One onUnauthorized action leads to the login flow,
 * and two sources can trigger it: DashboardScreen directly, and the sessionExpired flag of
 * DashboardViewModel whenever the dashboard composes. The remaining callbacks each push a route,
 * so going back from those screens returns to the dashboard.
 */
package com.ali.mahzarpardaz.view.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import com.ali.mahzarpardaz.view.screens.DashboardScreen
import com.ali.mahzarpardaz.viewModel.DashboardViewModel
import com.ali.mahzarpardaz.viewModel.loginAuth.AuthScreenState
import com.ali.mahzarpardaz.viewModel.loginAuth.AuthViewModel

/**
 * The dashboard destination: its cards open the calculator, messages and tickets screens, and an
 * expired session leads back to the login screen.
 */
@Composable
fun MainDashboard(authViewModel: AuthViewModel, navController: NavController) {
    // Same back stack entry as in AppNavigation, so this is the instance whose events it collects.
    val dashboardViewModel: DashboardViewModel = hiltViewModel()

    val onUnauthorized = {
        // AuthInterceptor has already cleared the token. The shared AuthViewModel still holds
        // DASHBOARD, which would navigate straight back here, so the auth flow is set to LOGIN.
        authViewModel.screenState = AuthScreenState.LOGIN
        navController.navigate("auth_flow") {
            // The dashboard itself is removed, so back from the login screen cannot return to it.
            popUpTo("main_dashboard") { inclusive = true }
            // Several calls may fail at once; later events then find auth_flow on top.
            launchSingleTop = true
        }
    }
    // A 401 answered before DashboardScreen collected the bus, or while another screen was shown.
    LaunchedEffect(dashboardViewModel.sessionExpired) {
        if (dashboardViewModel.sessionExpired) onUnauthorized()
    }

    // The same onUnauthorized action is passed down, so the screen and the flag lead to one
    // navigation path.
    DashboardScreen(
        model = dashboardViewModel,
        onUnauthorized = onUnauthorized,
        onNavigateToCarCalculator = { navController.navigate("car_calculator") },
        onNavigateToRealEstate = { navController.navigate("real_estate") },
        onNavigateToShareConversion = { navController.navigate("share_conversion") },
        onNavigateToMessages = { navController.navigate("messages") },
        onNavigateToTickets = { navController.navigate("tickets") },
    )
}
