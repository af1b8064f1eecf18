/*
 * Provides the title, cards and buttons that make up the dashboard info dialog. Most parts take
 * the same update flag, so the whole dialog switches together between an update prompt and a plain
 * version view. The buttons close the dialog by writing false into the MutableState handed in by
 * the caller, who owns it and reads it to decide whether the dialog is shown. The cards take the
 * version check result, which may be null or unsuccessful before the check answers.
 */
package com.ali.mahzarpardaz.view.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ali.mahzarpardaz.common.toPersianNumbers
import com.ali.mahzarpardaz.model.dto.VersionCheckResult

// The parts of DashboardInfoDialog. Versions and years are shown with Persian digits.

/**
 * With an update pending, the button closes the dialog and opens the download page; otherwise it
 * only closes the dialog.
 */
@Composable
fun InfoDialogConfirmButton(needsAnyUpdate: Boolean, context: Context, showInfoDialog: MutableState<Boolean>) {
    // The dialog is hidden before the activity starts. When the user comes back, it is already
    // closed. The link opens in whatever app handles web addresses.
    if (needsAnyUpdate) {
        Button(
            onClick = {
                showInfoDialog.value = false
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sample-site.example")))
            },
            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFF57C00))
        ) { Text("دریافت نسخه جدید", fontWeight = FontWeight.Bold) }
    } else {
        // The label function is given the button's RowScope as its receiver argument.
        TextButton(onClick = { showInfoDialog.value = false }) { OkButtonText(this) }
    }
}

/**
 * A "later" button, drawn only when an update is pending.
 */
@Composable
fun InfoDialogDismissButton(needsAnyUpdate: Boolean, showInfoDialog: MutableState<Boolean>) {
    // When no update is pending, nothing is drawn, so the dialog has only its confirm button.
    if (needsAnyUpdate) {
        VersionCheckDismissTextButton(onDismiss = { showInfoDialog.value = false })
    }
}

@Composable
fun InfoDialogTitle(needsAnyUpdate: Boolean) {
    // The update flag chooses between the orange update headline and the plain version title.
    if (needsAnyUpdate) {
        // Same style as AppVersionTitle, in the update colour.
        Text(
            text = "🔔 به\u200cروزرسانی در دسترس است",
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            color = Color(0xFFE65100)
        )
    } else {
        AppVersionTitle()
    }
}

/**
 * The installed version name, and the server's app version once the check has answered.
 */
@Composable
fun VersionInfoCard(versionName: String, versionCheckResult: VersionCheckResult?) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // The whole line goes through toPersianNumbers, so the digits in the version name come out
        // in Persian too.
        Text(toPersianNumbers("نسخه نصب شده: $versionName"), color = Color(0xFF1565C0), fontSize = 13.sp, fontWeight = FontWeight.Bold)
        // A failed check carries no server values, so the line is left out.
        if (versionCheckResult != null && versionCheckResult.isSuccess) {
            Text(toPersianNumbers("آخرین نسخه: ${versionCheckResult.remoteAppVersion}"), color = Color(0xFF1565C0), fontSize = 12.sp)
        }
    }
}

/**
 * One line for each update that is needed.
 */
@Composable
fun UpdateRequiredCard(needsAppUpdate: Boolean, versionCheckResult: VersionCheckResult?, needsYearUpdate: Boolean) {
    // Both flags can be true, giving two stacked lines, or both false, giving an empty 12dp-padded
    // column.
    Column(
        modifier = Modifier.fillMaxWidth().padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        if (needsAppUpdate) {
            Text(
                toPersianNumbers("نسخه ${versionCheckResult?.remoteAppVersion ?: ""} اپلیکیشن منتشر شده است؛ لطفاً برنامه را به\u200cروزرسانی کنید."),
                color = Color(0xFFE65100), fontSize = 12.sp, lineHeight = 20.sp
            )
        }
        // Reads remoteYear from the same result. As above, a null result leaves the year blank.
        if (needsYearUpdate) {
            Text(
                toPersianNumbers("تعرفه\u200cهای سال ${versionCheckResult?.remoteYear ?: ""} منتشر شده است؛ برای محاسبه با تعرفه\u200cهای جدید برنامه را به\u200cروزرسانی کنید."),
                color = Color(0xFFE65100), fontSize = 12.sp, lineHeight = 20.sp
            )
        }
    }
}

/**
 * Shown in place of UpdateRequiredCard when nothing needs updating. This is a fixed green
 * confirmation line.
 */
@Composable
fun SuccessCard() {
    Text(
        "✅ برنامه و اطلاعات شما به\u200cروز است.",
        modifier = Modifier.fillMaxWidth().padding(12.dp),
        color = Color(0xFF2E7D32),
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold
    )
}
