/*
 * Draws the car fee calculator from the view model's uiState. A sync, error and update area sits
 * at the top, followed by exactly one of three steps, chosen by which of selectedCarType and
 * selectedCar are set. The screen owns no state: it only reads uiState and calls view model
 * methods. Moving between steps is therefore a state change, not a navigation. One goBack lambda
 * serves both the system back key and the top bar, so both unwind the steps the same way. Every
 * amount is shown through formatRial as grouped whole rials in Persian digits.
 */
package com.ali.mahzarpardaz.view.screens.calculator

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Logout
import androidx.compose.material.icons.rounded.Home
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ali.mahzarpardaz.R
import com.ali.mahzarpardaz.common.toPersianNumbers
import com.ali.mahzarpardaz.viewModel.calculator.CarCalculator1405ViewModel
import java.util.Locale
import kotlin.math.roundToLong

/**
 * Car fees: sync state, then car type -> domestic/imported -> car -> model year and calculation
 * type -> result. Back steps out of the current choice first and leaves the screen only from the
 * car types.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CarCalculator1405Screen(
    onBack: () -> Unit,
    onNavigateHome: () -> Unit,
    model: CarCalculator1405ViewModel = hiltViewModel()
) {
    // collectAsState recomposes the screen whenever the view model emits a new state. Because
    // uiState is a delegated local, its fields are read freshly on each pass.
    val uiState by model.uiState.collectAsState()
    // The scroll position is remembered across recompositions, so switching steps keeps the
    // current offset rather than resetting to the top.
    val scrollState = rememberScrollState()

    // One rule for the system back key and the top bar: car -> car list -> car types -> leave.
    val goBack = {
        when {
            // The car is cleared first, returning to the car list with the type still chosen.
            uiState.selectedCar != null -> model.backToCars()
            // With only a type chosen, this returns to the type grid. Only then does a further
            // back call onBack.
            uiState.selectedCarType != null -> model.backToCategories()
            else -> onBack()
        }
    }
    // Intercepts the system back press on every step. Leaving the screen happens only through
    // goBack's else branch.
    BackHandler { goBack() }

    // Only the content below is wrapped in the right-to-left provider. The top bar keeps the
    // ambient layout direction.
    Scaffold(
        modifier = Modifier.systemBarsPadding(),
        topBar = {
            CenterAlignedTopAppBar(
                title = {
                    Text(
                        text = "محاسبات خودرو",
                        color = Color.White,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.ExtraBold
                    )
                },
                navigationIcon = {
                    IconButton(onClick = goBack) {
                        // scaleX -1 mirrors the auto-mirrored logout icon horizontally once more,
                        // so it reads as a back arrow.
                        Icon(
                            imageVector = Icons.AutoMirrored.Rounded.Logout,
                            contentDescription = "بازگشت",
                            tint = Color.White,
                            modifier = Modifier.graphicsLayer(scaleX = -1f)
                        )
                    }
                },
                actions = {
                    IconButton(onClick = onNavigateHome) {
                        Icon(
                            imageVector = Icons.Rounded.Home,
                            contentDescription = "بازگشت به خانه",
                            tint = Color.White
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.Transparent
                )
            )
        }
    ) { innerPadding ->
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            // Modifier order matters here. The background is drawn inside the Scaffold padding,
            // and the 16dp padding comes after verticalScroll, so it scrolls with the content
            // instead of framing it.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .background(MaterialTheme.colorScheme.background)
                    .verticalScroll(scrollState)
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // --- Sync / loading ---
                if (uiState.isLoading) {
                    // The message is optional. A null loadingMessage shows only the indicator.
                    uiState.loadingMessage?.let { Text(it, color = Color.Gray, fontSize = 13.sp) }
                    // Copied to a local so the null checks below smart-cast. The branches are
                    // tested in order: a negative value first, then any value, then none.
                    val progress = uiState.downloadProgress
                    when {
                        // -1 means the server sent no length, so the bar runs without a value.
                        progress != null && progress < 0f -> LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                        progress != null -> {
                            // For example, a progress of 0.375 gives toInt(37). The fraction is
                            // truncated, not rounded, and shown as "37" in Persian digits with a
                            // percent sign.
                            LinearProgressIndicator(progress = { progress }, modifier = Modifier.fillMaxWidth())
                            Text(
                                "دانلود اطلاعات: ${toPersianNumbers((progress * 100).toInt().toString())}٪",
                                color = Color.Gray,
                                fontSize = 12.sp
                            )
                        }
                        else -> CircularProgressIndicator(modifier = Modifier.align(Alignment.CenterHorizontally))
                    }
                }

                // This is independent of loading and error, so it can appear above any step.
                if (uiState.isOfflineMode) {
                    Text("حالت آفلاین: از اطلاعات ذخیره شده استفاده می‌شود", color = Color(0xFFE17055), fontSize = 12.sp)
                }

                // --- Error with retry ---
                uiState.error?.let { error ->
                    Text(error, color = Color.Red, fontSize = 14.sp)
                    // The error is cleared before the retry. This removes the old message and
                    // button at once, and any new error comes from the retried load.
                    Button(
                        onClick = {
                            model.clearError()
                            model.retryLoadData()
                        },
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF00B894))
                    ) {
                        Text("تلاش مجدد")
                    }
                }

                // --- App update block ---
                if (uiState.needsAppUpdate) {
                    // The card stays visible while needsAppUpdate is true. Hiding it is left to
                    // dismissAppUpdatePrompt.
                    Card(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(16.dp),
                        colors = CardDefaults.cardColors(containerColor = Color(0xFFFFF3E0))
                    ) {
                        Column(modifier = Modifier.padding(16.dp)) {
                            // A null updateMessage shows an empty bold line above the close
                            // button.
                            Text(uiState.updateMessage ?: "", fontWeight = FontWeight.Bold, color = Color(0xFF2D3436))
                            TextButton(onClick = { model.dismissAppUpdatePrompt() }) {
                                Text("بستن")
                            }
                        }
                    }
                }

                // Copied to locals because uiState is a delegated local, whose fields cannot be
                // smart-cast. The locals let the branches below use them as non-null.
                val selectedCarType = uiState.selectedCarType
                val selectedCar = uiState.selectedCar
                // The step is chosen by null checks in order. With no type, step 1 is shown even
                // if a car were set. With a type but no car, step 2. With both, step 3.
                when {
                    // --- Step 1: car types ---
                    selectedCarType == null -> {
                        // Two cards per row. For example, 5 types give rows of 2, 2 and 1.
                        uiState.carTypes.chunked(2).forEach { rowTypes ->
                            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                                rowTypes.forEach { carType ->
                                    Card(
                                        modifier = Modifier
                                            .weight(1f)
                                            .clickable { model.selectCarType(carType) },
                                        shape = RoundedCornerShape(16.dp),
                                        colors = CardDefaults.cardColors(containerColor = Color.White),
                                        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
                                    ) {
                                        Column(
                                            modifier = Modifier.fillMaxWidth().padding(12.dp),
                                            horizontalAlignment = Alignment.CenterHorizontally
                                        ) {
                                            // A type without a matching drawable shows only its
                                            // name.
                                            carTypeImage(carType.id)?.let {
                                                Image(
                                                    painter = painterResource(id = it),
                                                    contentDescription = null,
                                                    modifier = Modifier.size(64.dp)
                                                )
                                            }
                                            Text(carType.carTypeName, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                                        }
                                    }
                                }
                                // An odd last row keeps its card at half width.
                                if (rowTypes.size == 1) Spacer(modifier = Modifier.weight(1f))
                            }
                        }
                    }

                    // --- Step 2: domestic / imported, then the car list ---
                    selectedCar == null -> {
                        // selectedCarType is non-null here because the previous branch caught the
                        // null case.
                        Text(selectedCarType.carTypeName, fontSize = 18.sp, fontWeight = FontWeight.ExtraBold)
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            // A chip is selected when its value equals selectedDV. Tapping passes
                            // the value to selectDV, and the view model decides what list follows.
                            uiState.dvOptions.forEach { option ->
                                FilterChip(
                                    selected = uiState.selectedDV == option.value,
                                    onClick = { model.selectDV(option.value) },
                                    label = { Text(option.label) }
                                )
                            }
                        }
                        // The search field, the count and the list all appear together, and only
                        // while the view model sets showCarList.
                        if (uiState.showCarList) {
                            OutlinedTextField(
                                value = uiState.search,
                                onValueChange = { model.updateSearch(it) },
                                modifier = Modifier.fillMaxWidth(),
                                textStyle = TextStyle(textAlign = TextAlign.Right),
                                label = { Text("جستجوی خودرو") },
                                singleLine = true,
                                shape = RoundedCornerShape(12.dp),
                                colors = OutlinedTextFieldDefaults.colors(
                                    focusedContainerColor = Color.White,
                                    unfocusedContainerColor = Color.White,
                                    focusedBorderColor = Color(0xFFD1D1D1),
                                    unfocusedBorderColor = Color(0xFFD1D1D1)
                                )
                            )
                            // The count comes from totalCars in the state, not from the length of
                            // the list drawn below.
                            Text(
                                "تعداد خودروها: ${toPersianNumbers(uiState.totalCars.toString())}",
                                color = Color.Gray,
                                fontSize = 12.sp
                            )
                            // Every car is a plain card in the scrolling column, not a lazy list.
                            // Tapping one calls selectCar, and once selectedCar is set the when
                            // above switches to step 3.
                            uiState.cars.forEach { car ->
                                Card(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clickable { model.selectCar(car) },
                                    shape = RoundedCornerShape(12.dp),
                                    colors = CardDefaults.cardColors(containerColor = Color.White)
                                ) {
                                    Row(
                                        modifier = Modifier.fillMaxWidth().padding(12.dp),
                                        horizontalArrangement = Arrangement.SpaceBetween
                                    ) {
                                        Text(car.carName, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
                                        // The price is converted to Double so it can share
                                        // formatRial with the result rows, which round it back to
                                        // whole rials.
                                        Text(formatRial(car.carPrice.toDouble()), color = Color.Gray, fontSize = 12.sp)
                                    }
                                }
                            }
                        }
                    }

                    // --- Step 3: model year, calculation type, parties, result ---
                    else -> {
                        // selectedCar is non-null here, since both earlier branches failed.
                        Text(selectedCar.carName, fontSize = 18.sp, fontWeight = FontWeight.ExtraBold)
                        Text("مدل خودرو", color = Color.Gray, fontSize = 12.sp)
                        // Three chips per row. For example, 7 years give rows of 3, 3 and 1, and
                        // the short last row is not padded out.
                        uiState.modelYears.chunked(3).forEach { rowYears ->
                            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                rowYears.forEach { year ->
                                    FilterChip(
                                        selected = uiState.selectedModel == year,
                                        onClick = { model.selectModelYear(year) },
                                        label = { Text(toPersianNumbers(year)) }
                                    )
                                }
                            }
                        }

                        Text("نوع محاسبه", color = Color.Gray, fontSize = 12.sp)
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            // The keys "sell", "tax" and "plaque" are what setCalculationType
                            // receives and what calculationType is compared against. A new type
                            // needs the same key on both sides.
                            listOf("sell" to "فروش", "tax" to "مالیات", "plaque" to "پلاک").forEach { (type, label) ->
                                FilterChip(
                                    selected = uiState.calculationType == type,
                                    onClick = { model.setCalculationType(type) },
                                    label = { Text(label) }
                                )
                            }
                        }

                        // Sellers and buyers only change the sell and plaque fees.
                        if (uiState.calculationType != "tax") {
                            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                                // Each counter reports changes straight to the view model. The
                                // shown value is always the state's sellers and buyers.
                                CounterField(
                                    label = "تعداد فروشندگان",
                                    value = uiState.sellers,
                                    onValueChange = { model.updateSellers(it) },
                                    modifier = Modifier.weight(1f)
                                )
                                CounterField(
                                    label = "تعداد خریداران",
                                    value = uiState.buyers,
                                    onValueChange = { model.updateBuyers(it) },
                                    modifier = Modifier.weight(1f)
                                )
                            }
                        }

                        // Copied to a local so the null check below smart-casts it for
                        // ResultCardContent.
                        val result = uiState.calculationResult
                        // Both conditions must hold. A stale result stays hidden while showResults
                        // is false, and showResults alone draws nothing without a result.
                        if (uiState.showResults && result != null) {
                            Card(
                                modifier = Modifier.fillMaxWidth(),
                                shape = RoundedCornerShape(16.dp),
                                colors = CardDefaults.cardColors(containerColor = Color.White),
                                elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
                            ) {
                                ResultCardContent(result)
                            }
                        }
                    }
                }
                // Bottom space so the last card can scroll clear of the screen edge.
                Spacer(modifier = Modifier.height(24.dp))
            }
        }
    }
}

// The placeholder art of each car type, cartype_1..cartype_16; other ids have no image.
private fun carTypeImage(id: Int): Int? = when (id) {
    // The id is carType.id from step 1. Each branch maps the number n to cartype_n, so supporting
    // a new type needs both the drawable and a branch here.
    1 -> R.drawable.cartype_1
    2 -> R.drawable.cartype_2
    3 -> R.drawable.cartype_3
    4 -> R.drawable.cartype_4
    5 -> R.drawable.cartype_5
    6 -> R.drawable.cartype_6
    7 -> R.drawable.cartype_7
    8 -> R.drawable.cartype_8
    9 -> R.drawable.cartype_9
    10 -> R.drawable.cartype_10
    11 -> R.drawable.cartype_11
    12 -> R.drawable.cartype_12
    13 -> R.drawable.cartype_13
    14 -> R.drawable.cartype_14
    15 -> R.drawable.cartype_15
    16 -> R.drawable.cartype_16
    else -> null
}

// Whole rials, grouped by thousands, in Persian digits, e.g. 7500000.0 -> "۷,۵۰۰,۰۰۰ ریال".
private fun formatRial(amount: Double): String =
    toPersianNumbers(String.format(Locale.US, "%,d", amount.roundToLong())) + " ریال"

/**
 * One line of the result card: label on the start side, amount on the end side.
 */
@Composable
internal fun CarResultRow(label: String, value: Double) {
    // The label and the amount are pushed to opposite ends. In the right-to-left content, the
    // label sits on the right.
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(label, color = Color.Gray, fontSize = 14.sp)
        // The amount is rounded to whole rials by formatRial. For example, 1234.5 becomes 1,235 in
        // Persian digits, because roundToLong rounds halves up.
        Text(formatRial(value), color = Color(0xFF2D3436), fontSize = 14.sp, fontWeight = FontWeight.Bold)
    }
}

/**
 * The total line of the result card, larger and in the card's title colour.
 */
@Composable
internal fun CarTotalRow(label: String, value: Double) {
    // Uses no vertical padding, unlike CarResultRow, so spacing around the total is left to the
    // surrounding card content.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(label, color = Color(0xFF0D47A1), fontSize = 16.sp, fontWeight = FontWeight.ExtraBold)
        // The total goes through the same formatRial rounding as the other rows, so it is rounded
        // once from its own Double value. It is not a sum of the rounded lines.
        Text(formatRial(value), color = Color(0xFF0D47A1), fontSize = 16.sp, fontWeight = FontWeight.ExtraBold)
    }
}
