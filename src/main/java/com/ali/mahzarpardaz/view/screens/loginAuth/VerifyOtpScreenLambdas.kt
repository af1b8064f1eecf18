/*
 * VerifyOtpScreen takes editMobileButtonContent from here as the content of its TextButton, which
 * runs inside the button's RowScope. These are plain fields, not Compose state, so reassigning one
 * does not by itself recompose anything that already drew it.
 */
package com.ali.mahzarpardaz.view.screens.loginAuth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Holds one shared instance of each fixed piece of composable content.
 */
internal object VerifyOtpScreenLambdas {
  /**
   * Empty content that draws nothing; these are vars, so any caller can reassign them.
   */
  var lambda_1: @Composable () -> Unit = {}

  var lambda_2: @Composable () -> Unit = {}

  // Content of the text button for editing the mobile number
  var editMobileButtonContent: @Composable RowScope.() -> Unit = {
    Text("\u0648\u06cc\u0631\u0627\u06cc\u0634 \u0634\u0645\u0627\u0631\u0647 \u0645\u0648\u0628\u0627\u06cc\u0644")
  }
}
