/*
 * Connects RealEstateScreen to a NavController. Back pops one entry. Home pops down to
 * main_dashboard and keeps it. If that route is missing from the stack, nothing is popped.
 */
package com.ali.mahzarpardaz.view.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.ali.mahzarpardaz.view.screens.calculator.RealEstateScreen

@Composable
fun RealEstate(navController: NavController) {
    // Back leaves to the previous destination; home returns to the dashboard already on the stack.
    RealEstateScreen(
        onBack = { navController.popBackStack() },
        onNavigateHome = { navController.popBackStack("main_dashboard", inclusive = false) }
    )
}
