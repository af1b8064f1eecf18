/*
 * Collects the last registration details and writes each pick or keystroke straight into
 * AuthViewModel's fields, so the final button calls completeRegistration with no arguments.
 * Choosing a province also resets the city and asks the view model to load that province's cities.
 * The generic Picker below draws both the province and city menus from whatever list the view
 * model holds.
 */
package com.ali.mahzarpardaz.view.screens.loginAuth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ali.mahzarpardaz.viewModel.loginAuth.AuthViewModel
import com.ali.mahzarpardaz.viewModel.loginAuth.UserRole

/**
 * Last sign-up step: province and city (lists from the server), user type and the password twice.
 * completeRegistration registers and then logs in by itself.
 */
@Composable
fun CompleteInfoScreen(authViewModel: AuthViewModel) {
    AuthScaffold("تکمیل اطلاعات", authViewModel) {
        Picker(authViewModel.selectedProvinceName, authViewModel.provinces, { it.name }) { province ->
            authViewModel.selectedProvinceName = province.name
            // Ids are kept as strings; for example, province id 8 is stored as "8".
            authViewModel.provinceId = province.id.toString()
            // A new province invalidates the chosen city; its cities are fetched again.
            authViewModel.selectedCityName = "انتخاب شهر"
            // cityId is emptied before loadCities, so a city id from the old province never stays
            // paired with the new one.
            authViewModel.cityId = ""
            authViewModel.loadCities(province.id)
        }
        Picker(authViewModel.selectedCityName, authViewModel.cities, { it.name }) { city ->
            authViewModel.selectedCityName = city.name
            authViewModel.cityId = city.id.toString()
        }
        // The user type is stored as the lower-case role name.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // For example, NOTARY gives "notary". A chip is selected only when userType equals its
            // string, so a value matching neither leaves both chips unselected.
            listOf(UserRole.CLIENT to "کاربر عادی", UserRole.NOTARY to "سردفتر").forEach { (role, label) ->
                val type = role.name.lowercase()
                FilterChip(
                    selected = authViewModel.userType == type,
                    onClick = { authViewModel.userType = type },
                    label = { Text(label) }
                )
            }
        }
        // Each password field has its own visibility flag, so showing one leaves the other hidden.
        PasswordField(authViewModel.password, { authViewModel.password = it }, "رمز عبور", authViewModel.isPasswordVisible) {
            authViewModel.isPasswordVisible = !authViewModel.isPasswordVisible
        }
        PasswordField(authViewModel.confirmPassword, { authViewModel.confirmPassword = it }, "تکرار رمز عبور", authViewModel.isConfirmPasswordVisible) {
            authViewModel.isConfirmPasswordVisible = !authViewModel.isConfirmPasswordVisible
        }
        AuthButton("تکمیل ثبت‌نام", authViewModel) { authViewModel.completeRegistration() }
    }
}

/**
 * A button showing the current choice that opens the list of items.
 */
@Composable
private fun <T> Picker(selected: String, items: List<T>, name: (T) -> String, onPick: (T) -> Unit) {
    // expanded is local to each Picker, so opening the province menu does not open the city menu.
    var expanded by remember { mutableStateOf(false) }
    Box(modifier = Modifier.fillMaxWidth()) {
        // The button text is the selected string passed in, not looked up in items, so it shows
        // whatever name the view model holds.
        OutlinedButton(onClick = { expanded = true }, modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp)) {
            Text(selected)
        }
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // A pick closes the menu before onPick runs. An empty list opens an empty menu.
            items.forEach { item ->
                DropdownMenuItem(text = { Text(name(item)) }, onClick = {
                    expanded = false
                    onPick(item)
                })
            }
        }
    }
}
