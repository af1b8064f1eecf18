/*
 * Hosts the share, shair and dang conversion calculator inside one scaffold. ShareConversionScreen
 * keeps the only local state, the selected sub-screen title, and animates its content whenever
 * that state changes. The view model is obtained once here and passed down to SubScreenContent, so
 * every sub-screen works on the same ShareConversion1405ViewModel instance. CalculatorForm reads
 * the conversion type from the model's state and splits it into source and target units to choose
 * labels and fields. It forwards every edit to the model, which validates input and produces the
 * result. CategoryCard is the card also used by the real-estate category grid.
 */
package com.ali.mahzarpardaz.view.screens.calculator

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Logout
import androidx.compose.material.icons.rounded.Home
import androidx.compose.material.icons.rounded.PieChart
import androidx.compose.material.icons.rounded.SwapHoriz
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ali.mahzarpardaz.common.toPersianNumbers
import com.ali.mahzarpardaz.viewModel.calculator.ShareConversion1405ViewModel
import java.util.Locale

/**
 * Same frame as RealEstateScreen: null shows the conversion list, a title shows the form. Back
 * (top bar or system) first returns to the list and only then leaves.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShareConversionScreen(
    onBack: () -> Unit,
    onNavigateHome: () -> Unit,
    viewModel: ShareConversion1405ViewModel = hiltViewModel()
) {
    // This is the only local navigation state: null or a sub-screen title. The same MutableState
    // object is shared with the top bar, the back handler and the content, so any of them can
    // change it and all of them recompose together.
    val currentSubScreen = remember { mutableStateOf<String?>(null) }

    // The handler is registered for the whole screen, so system back is always caught here first.
    // onBack runs only when no sub-screen is selected.
    BackHandler {
        if (currentSubScreen.value != null) currentSubScreen.value = null else onBack()
    }

    // The content animates on every change of currentSubScreen. Opening a sub-screen slides the
    // new content in from one full-width side while the old content leaves by the other. Returning
    // to null reverses both directions, so the list appears to come back from where it left.
    Scaffold(
        modifier = Modifier.systemBarsPadding(),
        topBar = {
            CenterAlignedTopAppBar(
                title = { SubScreenTitle(currentSubScreen) },
                navigationIcon = { SubScreenBackButton(onBack, currentSubScreen) },
                actions = { SubScreenHomeAction(onNavigateHome) },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(containerColor = Color.Transparent)
            )
        }
    ) { innerPadding ->
        AnimatedContent(
            targetState = currentSubScreen.value,
            transitionSpec = {
                if (targetState != null) {
                    (slideInHorizontally { it } + fadeIn()) togetherWith (slideOutHorizontally { -it } + fadeOut())
                } else {
                    (slideInHorizontally { -it } + fadeIn()) togetherWith (slideOutHorizontally { it } + fadeOut())
                }
            },
            label = "share_screen_transition"
        ) { subScreen ->
            SubScreenContent(subScreen, innerPadding, viewModel, currentSubScreen)
        }
    }
}

// Back icon of the top bar, flipped like RealEstateScreen's.
fun shareConversionBackIcon(): @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Rounded.Logout,
        contentDescription = "بازگشت",
        tint = Color.White,
        modifier = Modifier.graphicsLayer(scaleX = -1f)
    )
}

/**
 * Like shareConversionBackIcon, this is a function that returns a composable lambda, and each call
 * builds a new one. The home icon is not mirrored.
 */
fun shareConversionHomeIcon(): @Composable () -> Unit = {
    Icon(imageVector = Icons.Rounded.Home, contentDescription = "بازگشت به خانه", tint = Color.White)
}

/**
 * The six conversions; a tap passes the title and the type that the view model's formulas know.
 */
@Composable
fun ConversionCategoryList(onCategorySelected: (String, String) -> Unit) {
    // Each entry pairs a display title with a type string of the form from_to_to. CalculatorForm
    // splits that string to pick unit labels and to decide whether the total-shares field appears,
    // so the type strings must keep that shape and use the unit names share, shair or dang.
    val categories = listOf(
        ConversionCategory("سهم به شعیر", "share_to_shair", Icons.Rounded.PieChart, Color(0xFF4FACFE)),
        ConversionCategory("شعیر به سهم", "shair_to_share", Icons.Rounded.SwapHoriz, Color(0xFF43E97B)),
        ConversionCategory("دانگ به شعیر", "dang_to_shair", Icons.Rounded.PieChart, Color(0xFF6C5CE7)),
        ConversionCategory("دانگ به سهم", "dang_to_share", Icons.Rounded.SwapHoriz, Color(0xFFF59E0B)),
        ConversionCategory("شعیر به دانگ", "shair_to_dang", Icons.Rounded.PieChart, Color(0xFFF093FB)),
        ConversionCategory("سهم به دانگ", "share_to_dang", Icons.Rounded.SwapHoriz, Color(0xFFE17055))
    )
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Items are produced by index. ConversionCategoryGridItem receives the index together
            // with the whole list and the callback.
            items(categories.size) { index ->
                ConversionCategoryGridItem(index, categories, onCategorySelected)
            }
        }
    }
}

@Composable
fun ConversionCard(category: ConversionCategory, onClick: () -> Unit) {
    // Delegates to CategoryCard, so conversion cards look the same as the real-estate ones.
    CategoryCard(category.title, category.icon, category.color, onClick)
}

/**
 * A white rounded card with the icon in a tinted circle over the title; the calculator category
 * grids (share conversion, real estate) are made of it.
 */
@Composable
fun CategoryCard(title: String, icon: ImageVector, color: Color, onClick: () -> Unit) {
    // The fixed 130dp height keeps every card the same size, so a two-line title does not make one
    // cell taller than its neighbour.
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().height(130.dp),
        shape = RoundedCornerShape(24.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        Column(
            modifier = Modifier.fillMaxSize().padding(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // The circle uses the accent colour at 10% alpha, since copy(0.1f) sets alpha, while
            // the icon uses it at full strength.
            Box(modifier = Modifier.size(54.dp).background(color.copy(0.1f), CircleShape), contentAlignment = Alignment.Center) {
                Icon(icon, contentDescription = null, modifier = Modifier.size(28.dp), tint = color)
            }
            Spacer(modifier = Modifier.height(8.dp))
            Text(title, color = Color(0xFF2D3436), fontSize = 13.sp, fontWeight = FontWeight.ExtraBold, textAlign = TextAlign.Center)
        }
    }
}

// Unit names of the parts of a type such as "share_to_dang".
private val unitNames = mapOf("share" to "سهم", "shair" to "شعیر", "dang" to "دانگ")

/**
 * Value and (for conversions involving shares) total-shares fields, the result or the view
 * model's validation message, and reset. The fields show only what the model accepted.
 */
@Composable
fun CalculatorForm(viewModel: ShareConversion1405ViewModel) {
    // The form reads the state itself rather than taking it from the caller, so it recomposes on
    // each emission of the model it is given.
    val uiState by viewModel.uiState.collectAsState()
    // Example: "dang_to_share" splits into from = "dang" and to = "share". A type without "_to_"
    // gives a one-element list, so from and to become the same whole string. An unknown unit finds
    // no name in unitNames, and the labels fall back to empty text.
    val (from, to) = uiState.conversionType.split("_to_").let { it.first() to it.last() }
    val fieldColors = OutlinedTextFieldDefaults.colors(
        focusedContainerColor = Color.White,
        unfocusedContainerColor = Color.White,
        focusedBorderColor = Color(0xFFD1D1D1),
        unfocusedBorderColor = Color(0xFFD1D1D1)
    )

    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Like the amount fields, this field is controlled. An edit longer than 15 characters
            // is dropped whole, and the model's onValueChange decides what is kept, so the box
            // shows only accepted text. The Decimal keyboard offers a decimal point here, unlike
            // the integer total-shares field.
            OutlinedTextField(
                value = uiState.inputValue,
                onValueChange = { if (it.length <= 15) viewModel.onValueChange(it) },
                modifier = Modifier.fillMaxWidth(),
                textStyle = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Right),
                label = { Text("مقدار ${unitNames[from] ?: ""}") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                visualTransformation = PersianVisualTransformation(),
                singleLine = true,
                shape = RoundedCornerShape(12.dp),
                colors = fieldColors
            )

            // The total-shares field appears only when either unit is share; for example, it shows
            // for dang_to_share but not for dang_to_shair.
            if (from == "share" || to == "share") {
                Spacer(modifier = Modifier.height(16.dp))
                OutlinedTextField(
                    value = uiState.totalSharesInput,
                    onValueChange = { if (it.length <= 15) viewModel.onTotalSharesChange(it) },
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Right),
                    label = { Text("کل سهام") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    visualTransformation = ThousandSeparatorTransformation(),
                    singleLine = true,
                    shape = RoundedCornerShape(12.dp),
                    colors = fieldColors
                )
            }

            // The result card below is drawn independently of this message, so whether both appear
            // together depends only on what the model puts in the state.
            uiState.validationError?.let {
                Text(it, color = Color(0xFFD63031), fontSize = 13.sp, modifier = Modifier.fillMaxWidth().padding(top = 8.dp))
            }

            Spacer(modifier = Modifier.height(24.dp))

            // Clearing is left to the model's resetForm. Nothing local needs resetting, because
            // the form keeps no state of its own.
            Button(
                onClick = { viewModel.resetForm() },
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF00B894))
            ) {
                Text("پاک کردن", modifier = Modifier.padding(vertical = 8.dp))
            }

            Spacer(modifier = Modifier.height(24.dp))

            // Up to four decimals without trailing zeros, in Persian digits: 1.5 -> "۱.۵".
            uiState.result?.let { result ->
                val text = String.format(Locale.US, "%.4f", result).trimEnd('0').trimEnd('.')
                // Examples of the formatting above: 2.0 becomes "2.0000", then "2.", and finally
                // "2"; 0.33333 becomes "0.3333"; 1234.5 becomes "1234.5". Digits are not grouped,
                // and the unit name comes from the target half of the type.
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(16.dp),
                    colors = CardDefaults.cardColors(containerColor = Color.White),
                    elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
                ) {
                    Column(modifier = Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                        Text("نتیجه", color = Color(0xFF4B5563), fontSize = 14.sp)
                        Text(
                            "${toPersianNumbers(text)} ${unitNames[to] ?: ""}",
                            color = Color(0xFF00B894),
                            fontSize = 22.sp,
                            fontWeight = FontWeight.ExtraBold
                        )
                    }
                }
            }
        }
    }
}
