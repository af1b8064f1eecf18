/*
 * Offers the real-estate calculator categories as tappable cards, plus a placeholder for those not
 * yet built. The grid maps each RealEstateCategoryItem onto the shared CategoryCard and reports
 * the tapped item's title string upward. The caller decides what to open from that string, so the
 * titles act as identifiers and must not be reworded on one side only. ComingSoonScreen stands
 * alone and takes no inputs.
 */
package com.ali.mahzarpardaz.view.screens.calculator

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AccountBalance
import androidx.compose.material.icons.rounded.CardGiftcard
import androidx.compose.material.icons.rounded.Description
import androidx.compose.material.icons.rounded.Gavel
import androidx.compose.material.icons.rounded.Handshake
import androidx.compose.material.icons.rounded.HourglassEmpty
import androidx.compose.material.icons.rounded.Key
import androidx.compose.material.icons.rounded.Payments
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Two-column grid of the real-estate categories. A tap passes the exact title back, which
 * RealEstateScreen matches to pick the form; titles it does not list show ComingSoonScreen.
 */
@Composable
fun RealEstateCategoryScreen(onCategorySelected: (String) -> Unit) {
    // The list is rebuilt on every recomposition, and its order is the grid order. The first title
    // contains a line break, and onCategorySelected receives that exact string, break included, so
    // matching on the receiving side must use it verbatim.
    val categories = listOf(
        RealEstateCategoryItem("سند قطعی املاک\n( غیر منقول )", Icons.Rounded.Description, Color(0xFF43E97B)),
        RealEstateCategoryItem("فروش اقساطی", Icons.Rounded.Payments, Color(0xFF4FACFE)),
        RealEstateCategoryItem("صلح", Icons.Rounded.Handshake, Color(0xFF6C5CE7)),
        RealEstateCategoryItem("اجاره", Icons.Rounded.Key, Color(0xFFF59E0B)),
        RealEstateCategoryItem("رهنی و جعاله", Icons.Rounded.AccountBalance, Color(0xFF0277BD)),
        RealEstateCategoryItem("هبه", Icons.Rounded.CardGiftcard, Color(0xFFF093FB)),
        RealEstateCategoryItem("وکالت", Icons.Rounded.Gavel, Color(0xFFE17055))
    )

    // Under forced RTL the first column is the right-hand one, so the first category appears at
    // the top right and the grid fills two per row from there.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Seven items in two fixed columns leave the last row with a single card, placed in
            // the start (right) cell.
            items(categories) { item ->
                CategoryCard(item.title, item.icon, item.color) { onCategorySelected(item.title) }
            }
        }
    }
}

/**
 * Placeholder for categories that have no form yet.
 */
@Composable
fun ComingSoonScreen() {
    // The screen draws no background of its own. Its white icon and text show on whatever lies
    // behind it.
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // contentDescription is null, so accessibility services skip the icon and read only the
        // two texts.
        Icon(Icons.Rounded.HourglassEmpty, contentDescription = null, modifier = Modifier.size(64.dp), tint = Color.White)
        Spacer(modifier = Modifier.height(16.dp))
        Text("به زودی", color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.ExtraBold)
        Text("این بخش در حال آماده‌سازی است.", color = Color.White, fontSize = 14.sp, textAlign = TextAlign.Center)
    }
}
