package com.ali.mahzarpardaz.view.screens.calculator

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object ComposableSingletonsTicketsScreenKt {
	/**
	 * Held as vals in an object, so each lambda is created once and reused.
	 */
	internal val lambda_1: @Composable () -> Unit = ComposableSingletonsTicketsScreenKt1
	internal val lambda_2: @Composable () -> Unit = ComposableSingletonsTicketsScreenKt2
	internal val lambda_3: @Composable () -> Unit = ComposableSingletonsTicketsScreenKt3
	internal val lambda_4: @Composable () -> Unit = ComposableSingletonsTicketsScreenKt4
	internal val lambda_5: @Composable () -> Unit = ComposableSingletonsTicketsScreenKt5
	internal val lambda_6: @Composable () -> Unit = ComposableSingletonsTicketsScreenKt6
	internal val lambda_7: @Composable () -> Unit = ComposableSingletonsTicketsScreenKt7
	/**
	 * Unlike the lambdas above, this one has a RowScope receiver, so it fits a row-scoped content
	 * slot; it forwards that receiver to ComposableSingletonsTicketsScreenKt8.invoke.
	 */
	internal val lambda_8: @Composable RowScope.() -> Unit = { ComposableSingletonsTicketsScreenKt8.invoke(this) }
}
