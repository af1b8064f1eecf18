/*
 * Builds the dashboard's information dialog. The caller's shared MutableState flag controls it:
 * dismissing the dialog sets the flag false, and the button helpers receive the same flag. The
 * body always shows the app name and a version card. Below that it shows an update card when
 * needsAnyUpdate is set, or else a success card only if a version check result exists. Nothing
 * here checks that needsAnyUpdate agrees with needsAppUpdate and needsYearUpdate; all three are
 * taken as given.
 */
package com.ali.mahzarpardaz.view.screens

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ali.mahzarpardaz.model.dto.VersionCheckResult

@Composable
fun DashboardInfoDialog(
    showInfoDialog: MutableState<Boolean>,
    needsAnyUpdate: Boolean,
    context: Context,
    versionCheckResult: VersionCheckResult?,
    versionName: String,
    needsAppUpdate: Boolean,
    needsYearUpdate: Boolean
) {
    // The title and button helpers are each handed needsAnyUpdate, and the buttons the shared
    // flag, so they see the same update state the body cards use.
    AlertDialog(
        onDismissRequest = { showInfoDialog.value = false },
        confirmButton = { InfoDialogConfirmButton(needsAnyUpdate, context, showInfoDialog) },
        dismissButton = { InfoDialogDismissButton(needsAnyUpdate, showInfoDialog) },
        title = { InfoDialogTitle(needsAnyUpdate) },
        text = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                Text("محضرپرداز", color = Color(0xFF2D3436), fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                // spacedBy also puts 12dp on each side of this spacer, so the gap between the name
                // and the version card is 12 + 4 + 12 = 28dp.
                Spacer(modifier = Modifier.height(4.dp))
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                    colors = CardDefaults.cardColors(containerColor = Color(0xFFE3F2FD))
                ) { VersionInfoCard(versionName, versionCheckResult) }
                // needsAnyUpdate takes priority: when it is true, the success card is skipped even
                // if a result exists. When it is false and versionCheckResult is null, neither
                // card appears.
                if (needsAnyUpdate) {
                    Card(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(12.dp),
                        colors = CardDefaults.cardColors(containerColor = Color(0xFFFFF3E0))
                    ) { UpdateRequiredCard(needsAppUpdate, versionCheckResult, needsYearUpdate) }
                } else if (versionCheckResult != null) {
                    Card(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(12.dp),
                        colors = CardDefaults.cardColors(containerColor = Color(0xFFE8F5E9))
                    ) { SuccessCard() }
                }
            }
        },
        containerColor = Color.White,
        shape = RoundedCornerShape(20.dp)
    )
}
